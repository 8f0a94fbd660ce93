/*
 * Any button of the dialog runs BulletScreen.handleAction with action 0; the button pressed
 * (which) is ignored.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

/** The upgrade button of bulletins 1 and 2. */
class UpgradeListener implements DialogInterface.OnClickListener {

	private final BulletScreen screen;

	UpgradeListener(BulletScreen screen) {
		this.screen = screen;
	}

	public void onClick(DialogInterface dialog, int which) {
		screen.handleAction(0);
	}
}
