/*
 * Process-wide static store; the list starts empty and is one shared instance, read and filled in
 * place with no copying.
 */
package com.android.dazhihui.trade.f;

import java.util.ArrayList;

/** The credit accounts offered by MarColTransfer. */
public class MarginInfo {
	public static ArrayList<MarginItem> list = new ArrayList<MarginItem>();

	/** Set at login as MarColVerify.marginVerified. */
	public static boolean isMarginEnabled() {
		return MarColVerify.marginVerified;
	}
}
