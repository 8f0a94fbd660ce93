/*
 * Reacts to the account type selection on TradeLogin by applying the chosen type's label through
 * applyAccountPrefix. After a saved account has restored the type, it skips exactly one selection
 * event.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

class AccountTypeListener implements AdapterView.OnItemSelectedListener {

	private final TradeLogin login;

	AccountTypeListener(TradeLogin login) {
		this.login = login;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// a type restored from a saved account keeps the account as it is
		if (login.accountTypeRestored) {
			// The flag is cleared here, so only the first selection after it was set is skipped.
			login.accountTypeRestored = false;
		}
		else {
			TradeLogin.applyAccountPrefix(login, parent.getItemAtPosition(position).toString());
		}
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
