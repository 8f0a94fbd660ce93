/*
 * Lenient int parsing; text such as "12a", or null, gives 0.
 */
package com.android.dazhihui.util;

public class ParseUtil {

	/** The number in the text, or 0 when it holds none. */
	public static int toInt(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
