/*
 * Stand-in for the thinkive SDK's compatible.b (outside code that no registry serves): the
 * SDK's progress dialog under its short names, a(title, message, cancelable) shows, a() closes.
 */
package com.android.thinkive.framework.compatible;

import android.content.Context;

public class b extends LoadingDialog {

	public b(Context context) {
		super(context);
	}

	public void a(String title, String message, boolean cancelable) {
		show(title, message, cancelable);
	}

	public void a() {
		dismiss();
	}
}
