/*
 * Dialog button for the cross-market notice; it calls clearInputs on the pledge supplement screen
 * so the user can make a new choice.
 */
package com.android.dazhihui.trade.f.xwr;

import android.content.DialogInterface;

/** After the cross-market notice the agreement and the code are cleared for a new choice. */
class CrossMarketDialogListener implements DialogInterface.OnClickListener {
	private final XwrEntrustBczy screen;

	CrossMarketDialogListener(XwrEntrustBczy screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		screen.clearInputs();
	}
}
