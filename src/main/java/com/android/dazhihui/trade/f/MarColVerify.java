/*
 * Static flag, false until set, and read through MarginInfo.isMarginEnabled.
 */
package com.android.dazhihui.trade.f;

/** Whether the margin collateral needs no further check at this login. */
public class MarColVerify {

	public static boolean marginVerified;
}
