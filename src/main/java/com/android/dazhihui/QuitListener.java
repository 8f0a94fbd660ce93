/*
 * Positive-button handler for the quit dialog: removeCurrentScreen takes the screen off
 * AppState.screenStack and finishes it.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

/** Confirms dialog 0: the last screen leaves, and with it the program. */
class QuitListener implements DialogInterface.OnClickListener {

	private final WindowsManager screen;

	QuitListener(WindowsManager screen) {
		this.screen = screen;
	}

	public void onClick(DialogInterface dialog, int which) {
		screen.removeCurrentScreen();
	}
}
