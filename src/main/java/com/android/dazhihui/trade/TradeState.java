package com.android.dazhihui.trade;

/** State of the trade session kept across screens. */
public class TradeState {

	/** Reset to 0 at each login. */
	public static int counter;
}
