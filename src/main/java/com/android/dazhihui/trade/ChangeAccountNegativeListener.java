/*
 * Stateless button listener that only dismisses its dialog.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class ChangeAccountNegativeListener implements DialogInterface.OnClickListener {

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
