/*
 * Does the same steps as ChangeAccountConfirmListener (TradeMenu.logout, start TradeLogin, finish)
 * for any WindowsManager, not only a SetupMenu.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

import com.android.dazhihui.WindowsManager;

class ChangeAccountPositiveListener implements DialogInterface.OnClickListener {

	private final WindowsManager ctx;

	ChangeAccountPositiveListener(WindowsManager ctx) {
		this.ctx = ctx;
	}

	public void onClick(DialogInterface dialog, int which) {
		TradeMenu.logout();
		ctx.startScreen(TradeLogin.class);
		// finish comes after startScreen, so the back key from TradeLogin does not return to this
		// screen.
		ctx.finish();
	}
}
