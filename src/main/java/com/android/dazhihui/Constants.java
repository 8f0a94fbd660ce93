/*
 * Parallel arrays for the popup menu: choosing menuOptions[i] passes menuValues[i], so both arrays
 * must stay the same length.
 */
package com.android.dazhihui;

public class Constants {

	/** The browser's popup menu: the market screens, and the navigateToScreen number of each. */
	public static final String[] menuOptions = { "沪深排名", "五分钟涨速", "期货", "基金", "全球市场", "港股", "债券" };
	public static final int[] menuValues = { 0, 1, 2, 3, 4, 5, 6 };
}
