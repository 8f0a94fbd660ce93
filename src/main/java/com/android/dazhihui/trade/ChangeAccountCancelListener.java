/*
 * Button listener that only dismisses its dialog, leaving the screen as it was.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class ChangeAccountCancelListener implements DialogInterface.OnClickListener {

	private final SetupMenu menu;

	ChangeAccountCancelListener(SetupMenu menu) {
		this.menu = menu;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
