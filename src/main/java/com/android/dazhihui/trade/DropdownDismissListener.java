/*
 * Clears the drop-down arrow's selected state when the popup closes, undoing the setSelected(true)
 * call in DropdownController.show.
 */
package com.android.dazhihui.trade;

import android.widget.PopupWindow;

class DropdownDismissListener implements PopupWindow.OnDismissListener {

	private final TradeLogin login;

	DropdownDismissListener(TradeLogin login) {
		this.login = login;
	}

	public void onDismiss() {
		login.dc.arrow.setSelected(false);
	}
}
