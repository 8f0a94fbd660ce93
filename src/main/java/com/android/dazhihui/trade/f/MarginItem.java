/*
 * Plain data holder whose three strings stay null until filled in.
 */
package com.android.dazhihui.trade.f;

/** One credit account for collateral transfers: sent as 1661 and 1715, matched on 1021. */
public class MarginItem {
	public String accountId;
	public String accountCode;
	public String seatCode;
}
