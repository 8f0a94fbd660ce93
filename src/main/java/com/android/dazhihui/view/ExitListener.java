/*
 * The other bulletins' confirm button reports action 0, as bulletin 10's confirm does.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

/** The confirm button of the other bulletins. */
class ExitListener implements DialogInterface.OnClickListener {

	private final BulletScreen screen;

	ExitListener(BulletScreen screen) {
		this.screen = screen;
	}

	public void onClick(DialogInterface dialog, int which) {
		screen.handleAction(0);
	}
}
