/*
 * Small shared helpers for text cleanup, permission bits, browser addresses, debug logging and
 * stock-code display.
 */
package com.android.dazhihui.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.dazhihui.AppState;
import com.android.dazhihui.view.BrowserScreen;

public class StringUtils {

	/** The text without surrounding blanks; null gives "". */
	public static String normalize(String text) {
		return text == null ? "" : text.trim();
	}

	/** Whether the user holds market permission id. */
	public static boolean hasPermission(int id, Context context) {
		// A bit test on a shared mask: id 3 checks 0x8. Java uses only the low five bits of a
		// shift count, so ids run 0..31.
		return (AppState.permissions & (1 << id)) != 0;
	}

	/** The address as the browser loads it: trimmed, with "http://" where it names no scheme. */
	public static String formatUrl(String url) {
		url = url.trim();
		// Only the presence of "://" counts as a scheme. Null input throws on trim().
		return url.contains("://") ? url : "http://" + url;
	}

	public static void log(String text) {
		Log.d("dzh", text);
	}

	/** Opens the page in the browser screen (extras, when given, go along). */
	public static void openUrl(Context context, String title, String url, Bundle extras) {
		Intent intent = new Intent(context, BrowserScreen.class);
		if (extras != null) {
			intent.putExtras(extras);
		}
		// Put after the extras, so this url replaces any "nexturl" they carried.
		intent.putExtra("nexturl", url);
		context.startActivity(intent);
	}

	/** A stock code as it is shown: without its two-letter market prefix (SH600000 shows 600000). */
	public static String formatCode(String code) {
		// Only the first character is tested, and then two characters are dropped. A code of two
		// characters or fewer, such as "AB", is kept whole.
		return code.length() > 2 && Character.isLetter(code.charAt(0)) ? code.substring(2) : code;
	}
}
