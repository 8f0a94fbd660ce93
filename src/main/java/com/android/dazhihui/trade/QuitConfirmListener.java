/*
 * Calls TradeMenu.logout before finishing the given Activity; because it accepts any Activity,
 * screens other than TradeMenu can host this quit dialog.
 */
package com.android.dazhihui.trade;

import android.app.Activity;
import android.content.DialogInterface;

class QuitConfirmListener implements DialogInterface.OnClickListener {

	private final Activity activity;

	QuitConfirmListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		TradeMenu.logout();
		activity.finish();
	}
}
