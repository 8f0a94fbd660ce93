/*
 * Closes the risk-level dialog of FundMenu when its button is pressed, and does nothing else.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class RiskLevelDialogBackListener implements DialogInterface.OnClickListener {

	private final FundMenu menu;

	RiskLevelDialogBackListener(FundMenu menu) {
		this.menu = menu;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
