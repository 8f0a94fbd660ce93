/*
 * Sends a cancelled dialog, such as one closed with the back key, to TradeLogin.openMobileLogin,
 * the same call ConfirmDialogListener makes.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

	private final TradeLogin login;

	DialogCancelListener(TradeLogin login) {
		this.login = login;
	}

	public void onCancel(DialogInterface dialog) {
		TradeLogin.openMobileLogin(login);
	}
}
