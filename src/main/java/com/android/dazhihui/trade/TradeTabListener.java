/*
 * Switches the login screen back to its trade tab through showTradeTab when the tab is clicked.
 */
package com.android.dazhihui.trade;

import android.view.View;

class TradeTabListener implements View.OnClickListener {

	private final TradeLogin login;

	TradeTabListener(TradeLogin login) {
		this.login = login;
	}

	public void onClick(View v) {
		login.showTradeTab();
	}
}
