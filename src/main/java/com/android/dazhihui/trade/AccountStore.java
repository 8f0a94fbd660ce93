/*
 * Persists the trade account statics through DbHelper, each as JSON array text under a numeric
 * key. The constructor reads every key and overwrites the matching static only when a row exists.
 * Until a store is created the statics keep their defaults, and afterwards they mirror storage.
 * Callers change a static first and then call save with its key to write it back. Tables are
 * stored as nested JSON arrays, and text that cannot be parsed turns the static into null.
 */
package com.android.dazhihui.trade;

import android.content.Context;

import com.android.dazhihui.AppState;
import com.android.dazhihui.storage.DbHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * The stored account data. Creating a store loads every stored value into the statics; save(id)
 * writes one of them: 29 sessionId, 30 codeNames, 31 valueTables, 32 keyTables, 36 savedAddresses,
 * 39 accountRows, 45 credentials.
 */
public class AccountStore {

	/** [user id, user key] from registration; empty while unregistered. */
	public static String[] credentials = { "", "" };
	/** Market and trade address kept by the server address screen. */
	public static String[] savedAddresses;
	public static String[] phoneNumbers;
	public static int dispatchIndex;
	/** Rows of [mobile account, password] for the service info request. */
	public static String[][] mobileAccounts;
	/** The column-spec version the server gave at the last login (sent back as 1329). */
	public static String sessionId = "";
	/** The cached column specs: reply code, then its titles and field ids. */
	public static String[] codeNames;
	public static String[][] valueTables;
	public static String[][] keyTables;
	/** Saved logins: [state "0"/"1", branch code, account, type code, branch label, type name]. */
	public static String[][] accountRows;
	public static String defaultBroker;

	private final DbHelper helper;

	public AccountStore(Context context) {
		helper = new DbHelper(context);
		String text;
		// A missing key (null) leaves the static at its current value.
		if ((text = helper.getString("29")) != null) {
			sessionId = text;
		}
		if ((text = helper.getString("30")) != null) {
			codeNames = toArray(text);
		}
		if ((text = helper.getString("31")) != null) {
			valueTables = toTable(text);
		}
		if ((text = helper.getString("32")) != null) {
			keyTables = toTable(text);
		}
		if ((text = helper.getString("39")) != null) {
			accountRows = toTable(text);
		}
		if ((text = helper.getString("IS_PROTECT_ACCOUNT")) != null) {
			// The stored text must be an integer; any other text makes parseInt throw out of the
			// constructor.
			AppState.protectAccountState = Integer.parseInt(text);
		}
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
		// An id not listed below matches no case and writes nothing.
		switch (id) {
		case 29:
			helper.putString("29", sessionId);
			break;
		case 30:
			helper.putString("30", toText(codeNames));
			break;
		case 31:
			helper.putString("31", toText(valueTables));
			break;
		case 32:
			helper.putString("32", toText(keyTables));
			break;
		case 39:
			helper.putString("39", toText(accountRows));
			break;
		case 36:
			helper.putString("36", toText(savedAddresses));
			break;
		case 45:
			helper.putString("45", toText(credentials));
			break;
		}
	}

	private static String toText(String[] values) {
		// Example: {"a","b"} becomes ["a","b"]. A null array becomes a stored NULL, which the
		// constructor then skips on the next load.
		return values == null ? null : new JSONArray(Arrays.asList(values)).toString();
	}

	private static String toText(String[][] rows) {
		if (rows == null) {
			return null;
		}
		JSONArray array = new JSONArray();
		for (String[] row : rows) {
			// A null row is written as JSON null so row positions survive, and toTable turns it
			// back into a null row.
			array.put(row == null ? JSONObject.NULL : new JSONArray(Arrays.asList(row)));
		}
		return array.toString();
	}

	private static String[][] toTable(String text) {
		try {
			JSONArray array = new JSONArray(text);
			String[][] rows = new String[array.length()][];
			for (int i = 0; i < rows.length; i++) {
				// Each inner array is turned back into text and parsed again by toArray.
				rows[i] = array.isNull(i) ? null : toArray(array.getJSONArray(i).toString());
			}
			return rows;
		} catch (JSONException e) {
			return null;
		}
	}

	private static String[] toArray(String text) {
		try {
			JSONArray array = new JSONArray(text);
			String[] values = new String[array.length()];
			for (int i = 0; i < values.length; i++) {
				// JSON null entries come back as null elements.
				values[i] = array.isNull(i) ? null : array.getString(i);
			}
			return values;
		} catch (JSONException e) {
			return null;
		}
	}
}
