/*
 * A back-key cancel of bulletins 1 and 2 reports action 1, the same code as their cancel button.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

/** Bulletins 1 and 2 cancelled (back key). */
class CancelListener implements DialogInterface.OnCancelListener {

	private final BulletScreen screen;

	CancelListener(BulletScreen screen) {
		this.screen = screen;
	}

	public void onCancel(DialogInterface dialog) {
		screen.handleAction(1);
	}
}
