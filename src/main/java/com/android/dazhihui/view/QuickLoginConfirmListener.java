/*
 * Confirm on the registration notice finishes the quick-login screen.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

class QuickLoginConfirmListener implements DialogInterface.OnClickListener {

	private final QuickLoginScreen screen;

	QuickLoginConfirmListener(QuickLoginScreen screen) {
		this.screen = screen;
	}

	public void onClick(DialogInterface dialog, int which) {
		screen.finish();
	}
}
