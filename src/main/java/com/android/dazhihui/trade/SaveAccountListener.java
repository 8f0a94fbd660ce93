/*
 * Copies the save-account checkbox into the static TradeLogin.saveAccountSet, so every login
 * screen instance shares the choice.
 */
package com.android.dazhihui.trade;

import android.widget.CompoundButton;

class SaveAccountListener implements CompoundButton.OnCheckedChangeListener {

	private final TradeLogin login;

	SaveAccountListener(TradeLogin login) {
		this.login = login;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		TradeLogin.saveAccountSet = isChecked;
	}
}
