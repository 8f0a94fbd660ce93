/*
 * Switches the login screen to its margin tab through showMarginTab when that tab is clicked.
 */
package com.android.dazhihui.trade;

import android.view.View;

class MarginTabListener implements View.OnClickListener {

	private final TradeLogin login;

	MarginTabListener(TradeLogin login) {
		this.login = login;
	}

	public void onClick(View v) {
		login.showMarginTab();
	}
}
