/*
 * On confirmation, asks TradeMenu for stock information by calling queryStockInfo with the
 * argument "1".
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class SignConfirmListener implements DialogInterface.OnClickListener {

	private final TradeMenu menu;

	SignConfirmListener(TradeMenu menu) {
		this.menu = menu;
	}

	public void onClick(DialogInterface dialog, int which) {
		menu.queryStockInfo("1");
	}
}
