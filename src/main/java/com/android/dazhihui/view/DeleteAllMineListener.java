/*
 * Writes an empty string to TABLE_MINE. The readers treat an empty list as no stocks at all.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

import com.android.dazhihui.storage.DbHelper;

/** Confirms "是否删除全部自选股？": my stocks are emptied. */
class DeleteAllMineListener implements DialogInterface.OnClickListener {

	private final StockAddMineListScreen screen;

	DeleteAllMineListener(StockAddMineListScreen screen) {
		this.screen = screen;
	}

	public void onClick(DialogInterface dialog, int which) {
		DbHelper helper = new DbHelper(screen);
		helper.putString("TABLE_MINE", "");
		helper.close();
	}
}
