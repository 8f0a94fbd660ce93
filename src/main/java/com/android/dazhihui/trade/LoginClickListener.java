/*
 * Sends the login request only when both the branch check and the verification-code check pass;
 * loginState 1 selects the margin login, and any other value selects the trade login.
 */
package com.android.dazhihui.trade;

import android.view.View;

class LoginClickListener implements View.OnClickListener {

	private final TradeLogin login;

	LoginClickListener(TradeLogin login) {
		this.login = login;
	}

	public void onClick(View v) {
		if (TradeLogin.checkDepartSelected(login) && TradeLogin.checkVerifyCode(login)) {
			if (TradeLogin.loginState == 1) {
				TradeLogin.sendMarginLogin(login);
			}
			else {
				TradeLogin.sendTradeLogin(login);
			}
		}
	}
}
