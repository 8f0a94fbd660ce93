package com.android.dazhihui.trade;

import android.content.Context;

import com.android.dazhihui.storage.DbHelper;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Arrays;

/**
 * The stored account data. Creating a store loads every stored value into the statics; save(id)
 * writes one of them: 36 savedAddresses, 45 credentials.
 */
public class AccountStore {

	/** [user id, user key] from registration. */
	public static String[] credentials;
	/** Market and trade address kept by the server address screen. */
	public static String[] savedAddresses;
	public static String[] phoneNumbers;
	public static int dispatchIndex;
	/** Rows of [mobile account, password] for the service info request. */
	public static String[][] mobileAccounts;

	private final DbHelper helper;

	public AccountStore(Context context) {
		helper = new DbHelper(context);
		String text;
		if ((text = helper.getString("36")) != null) {
			savedAddresses = toArray(text);
		}
		if ((text = helper.getString("45")) != null) {
			credentials = toArray(text);
		}
	}

	public void close() {
		helper.close();
	}

	public void save(int id) {
		switch (id) {
		case 36:
			helper.putString("36", toText(savedAddresses));
			break;
		case 45:
			helper.putString("45", toText(credentials));
			break;
		}
	}

	private static String toText(String[] values) {
		return values == null ? null : new JSONArray(Arrays.asList(values)).toString();
	}

	private static String[] toArray(String text) {
		try {
			JSONArray array = new JSONArray(text);
			String[] values = new String[array.length()];
			for (int i = 0; i < values.length; i++) {
				values[i] = array.isNull(i) ? null : array.getString(i);
			}
			return values;
		} catch (JSONException e) {
			return null;
		}
	}
}
