/*
 * Holds the four login-reply flags as shared static strings. Only the exact text "1" in tradeFlag
 * enables trading.
 */
package com.android.dazhihui.trade.screen;

/** Flags of the login reply (1755, 1756, 1831, 1832). */
public class SessionFlags {

	public static String riskWarning;
	public static String riskNotice;
	public static String tradeFlag;
	public static String marginFlag;

	/** True when the trade flag (1831) is "1". */
	public static boolean isEnabled() {
		// A null or unset tradeFlag also gives false.
		return "1".equals(tradeFlag);
	}
}
