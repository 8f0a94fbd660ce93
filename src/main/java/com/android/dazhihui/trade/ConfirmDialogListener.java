/*
 * Dialog button handler that, whichever button is pressed, hands the login screen to
 * TradeLogin.openMobileLogin.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {

	private final TradeLogin login;

	ConfirmDialogListener(TradeLogin login) {
		this.login = login;
	}

	public void onClick(DialogInterface dialog, int which) {
		TradeLogin.openMobileLogin(login);
	}
}
