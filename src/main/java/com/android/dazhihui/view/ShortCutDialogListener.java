/*
 * The buttons of both count dialogs only close the dialog, leaving the choices to edit.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

class ShortCutDialogListener implements DialogInterface.OnClickListener {

	private final ShortCutSettingScreen screen;

	ShortCutDialogListener(ShortCutSettingScreen screen) {
		this.screen = screen;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
