/*
 * Routes taps in the SetupMenu list by position: 1 opens the account password flow, 2 asks the
 * user to confirm an account change, and any other position does nothing.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

class SetupItemClickListener implements AdapterView.OnItemClickListener {

	private final SetupMenu menu;

	SetupItemClickListener(SetupMenu menu, byte kind) {
		this.menu = menu;
	}

	/** Positions follow SetupMenu.menuItems; 超时保护 (0) has no target. */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 1) {
			SetupMenu.openAccountPass(menu);
		} else if (position == 2) {
			menu.confirmChangeAccount();
		}
	}
}
