/*
 * Confirm-button listener that forwards each tap to AccountVerify.checkPassword.
 */
package com.android.dazhihui.trade;

import android.view.View;

class AccountVerifyListener implements View.OnClickListener {

	private final AccountVerify verify;

	AccountVerifyListener(AccountVerify verify) {
		this.verify = verify;
	}

	public void onClick(View v) {
		AccountVerify.checkPassword(verify);
	}
}
