/*
 * Confirming the risk warning opens the warning activity through FundMenu.startWarnActivity, for
 * whichever Activity showed the dialog.
 */
package com.android.dazhihui.trade;

import android.app.Activity;
import android.content.DialogInterface;

class RiskWarningConfirmListener implements DialogInterface.OnClickListener {

	private final Activity activity;

	RiskWarningConfirmListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		FundMenu.startWarnActivity(activity);
	}
}
