/*
 * The no-stocks notice's button just closes the dialog; nothing is stored.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

class NoMineStockListener implements DialogInterface.OnClickListener {

	private final StockAddMineListScreen screen;

	NoMineStockListener(StockAddMineListScreen screen) {
		this.screen = screen;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
