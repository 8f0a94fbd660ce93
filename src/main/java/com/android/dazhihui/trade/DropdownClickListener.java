/*
 * Opens the saved-account drop-down, login.dc, under the login screen's dropdown view when that
 * view is clicked.
 */
package com.android.dazhihui.trade;

import android.view.View;

class DropdownClickListener implements View.OnClickListener {

	private final TradeLogin login;

	DropdownClickListener(TradeLogin login) {
		this.login = login;
	}

	public void onClick(View v) {
		login.dc.show(login.dropdown);
	}
}
