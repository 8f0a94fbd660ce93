/*
 * The keyboard's Done action logs in exactly as the login button does, through a new
 * LoginClickListener; returning false leaves every other action to the default handling.
 */
package com.android.dazhihui.trade;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PassEditorActionListener implements TextView.OnEditorActionListener {

	private final TradeLogin login;

	PassEditorActionListener(TradeLogin login) {
		this.login = login;
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			new LoginClickListener(login).onClick(v);
			return true;
		}
		return false;
	}
}
