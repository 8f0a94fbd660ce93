/*
 * A back-key cancel of the other bulletins reports action 1, matching the bulletin 1 and 2 cancel.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

/** The other bulletins cancelled (back key). */
class DismissListener implements DialogInterface.OnCancelListener {

	private final BulletScreen screen;

	DismissListener(BulletScreen screen) {
		this.screen = screen;
	}

	public void onCancel(DialogInterface dialog) {
		screen.handleAction(1);
	}
}
