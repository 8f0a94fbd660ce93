/*
 * Dialog button handler for TradeMenu whose press takes no action, unlike the stock query started
 * by SignConfirmListener.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class SignCancelListener implements DialogInterface.OnClickListener {

	private final TradeMenu menu;

	SignCancelListener(TradeMenu menu) {
		this.menu = menu;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
