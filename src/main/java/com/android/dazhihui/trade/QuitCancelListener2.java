/*
 * Dialog button handler that holds a TradeMenu but does nothing when pressed, so the menu is not
 * finished.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class QuitCancelListener2 implements DialogInterface.OnClickListener {

	private final TradeMenu menu;

	QuitCancelListener2(TradeMenu menu) {
		this.menu = menu;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
