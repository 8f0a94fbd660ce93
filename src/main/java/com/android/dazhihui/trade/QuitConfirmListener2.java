/*
 * Does the same as QuitConfirmListener but is bound to TradeMenu: TradeMenu.logout runs first,
 * then the menu screen is finished.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class QuitConfirmListener2 implements DialogInterface.OnClickListener {

	private final TradeMenu menu;

	QuitConfirmListener2(TradeMenu menu) {
		this.menu = menu;
	}

	public void onClick(DialogInterface dialog, int which) {
		TradeMenu.logout();
		menu.finish();
	}
}
