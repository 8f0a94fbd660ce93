package com.android.dazhihui.util;

public class StringUtils {

	/** The text without surrounding blanks; null gives "". */
	public static String normalize(String text) {
		return text == null ? "" : text.trim();
	}
}
