/*
 * Button listener that logs out through TradeMenu.logout, opens TradeLogin and then closes the
 * SetupMenu.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class ChangeAccountConfirmListener implements DialogInterface.OnClickListener {

	private final SetupMenu menu;

	ChangeAccountConfirmListener(SetupMenu menu) {
		this.menu = menu;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Logout runs before the login screen is started, so it completes before TradeLogin is
		// created.
		TradeMenu.logout();
		menu.startScreen(TradeLogin.class);
		menu.finish();
	}
}
