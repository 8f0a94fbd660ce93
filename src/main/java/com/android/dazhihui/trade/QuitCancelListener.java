/*
 * A dialog button handler with an empty body: a press takes no action of its own.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class QuitCancelListener implements DialogInterface.OnClickListener {

	QuitCancelListener() {
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
