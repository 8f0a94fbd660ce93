/*
 * Stand-in for the thinkive SDK's LoadingDialog (outside code that no registry serves): a progress
 * dialog with a title and a message.
 */
package com.android.thinkive.framework.compatible;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {

	private final ProgressDialog dialog;

	public LoadingDialog(Context context) {
		dialog = new ProgressDialog(context);
	}

	public void show(String title, String message, boolean cancelable) {
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setCancelable(cancelable);
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
