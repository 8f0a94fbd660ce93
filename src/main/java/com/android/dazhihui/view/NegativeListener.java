/*
 * The cancel button of bulletins 1 and 2 reports action 1, as their back-key cancel does.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

/** The cancel button of bulletins 1 and 2. */
class NegativeListener implements DialogInterface.OnClickListener {

	private final BulletScreen screen;

	NegativeListener(BulletScreen screen) {
		this.screen = screen;
	}

	public void onClick(DialogInterface dialog, int which) {
		screen.handleAction(1);
	}
}
