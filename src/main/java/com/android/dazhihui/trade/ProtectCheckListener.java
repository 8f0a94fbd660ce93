/*
 * Stores the account-protection choice in the static TradeLogin.protectAccount, which also makes
 * the drop-down mask accounts, and switches the account field between input type 129 and plain
 * text.
 */
package com.android.dazhihui.trade;

import android.text.InputType;
import android.widget.CompoundButton;

class ProtectCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final TradeLogin login;

	ProtectCheckListener(TradeLogin login) {
		this.login = login;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		TradeLogin.protectAccount = isChecked;
		login.account.setInputType(isChecked ? 129 : InputType.TYPE_CLASS_TEXT);
	}
}
