/*
 * On confirmation, stores the given rows in AccountStore as the saved account list, then makes the
 * login screen skip its next account-type request and rebuild its account lists.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class DeleteAccountListener implements DialogInterface.OnClickListener {

	private final TradeLogin login;
	private final String[][] rows;

	DeleteAccountListener(TradeLogin login, String[][] rows) {
		this.login = login;
		this.rows = rows;
	}

	public void onClick(DialogInterface dialog, int which) {
		final AccountStore store = new AccountStore(login);
		store.close();
		AccountStore.accountRows = rows;
		store.save(39);
		store.close();
		TradeLogin.skipNextAccountTypeRequest(login);
		TradeLogin.refreshAccountLists(login);
	}
}
