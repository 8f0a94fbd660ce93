/*
 * Confirm on bulletin 10 reports action 0 to the bulletin screen; the cancel paths report 1.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

/** The confirm button of bulletin 10. */
class ConfirmListener implements DialogInterface.OnClickListener {

	private final BulletScreen screen;

	ConfirmListener(BulletScreen screen) {
		this.screen = screen;
	}

	public void onClick(DialogInterface dialog, int which) {
		screen.handleAction(0);
	}
}
