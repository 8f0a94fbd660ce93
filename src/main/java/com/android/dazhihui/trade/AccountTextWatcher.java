/*
 * Watches the TradeLogin account field. After each change, it has TradeLogin call
 * updateDepartField unless the text equals an entry of shareAccounts or creditAccounts.
 */
package com.android.dazhihui.trade;

import android.text.Editable;
import android.text.TextWatcher;

class AccountTextWatcher implements TextWatcher {

	private final TradeLogin login;

	AccountTextWatcher(TradeLogin login) {
		this.login = login;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		// an account that is not a saved one does not keep a saved account's branch
		String text = s.toString();
		// Only an exact match counts, so a prefix of a saved account is treated as not saved.
		if (!login.shareAccounts.contains(text) && !login.creditAccounts.contains(text)) {
			TradeLogin.updateDepartField(login);
		}
	}
}
