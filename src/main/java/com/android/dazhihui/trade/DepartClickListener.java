/*
 * Handler for clicks on the branch field of the login screen; it keeps a reference to the screen
 * but does nothing when clicked.
 */
package com.android.dazhihui.trade;

import android.view.View;

class DepartClickListener implements View.OnClickListener {

	private final TradeLogin login;

	DepartClickListener(TradeLogin login) {
		this.login = login;
	}

	public void onClick(View v) {
		// no branch picker is named anywhere: the branch is typed in
	}
}
