/*
 * Closes the risk-information dialog of FundMenu when its back button is pressed, with no other
 * effect.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class RiskInfoDialogBackListener implements DialogInterface.OnClickListener {

	private final FundMenu menu;

	RiskInfoDialogBackListener(FundMenu menu) {
		this.menu = menu;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
