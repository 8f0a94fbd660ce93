/*
 * A back-key cancel of the registration notice finishes the quick-login screen.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

class QuickLoginCancelListener implements DialogInterface.OnCancelListener {

	private final QuickLoginScreen screen;

	QuickLoginCancelListener(QuickLoginScreen screen) {
		this.screen = screen;
	}

	public void onCancel(DialogInterface dialog) {
		screen.finish();
	}
}
