/*
 * The delete-all dialog's cancel button only closes the dialog; my stocks stay as stored.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

class DeleteAllCancelListener implements DialogInterface.OnClickListener {

	private final StockAddMineListScreen screen;

	DeleteAllCancelListener(StockAddMineListScreen screen) {
		this.screen = screen;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
