/*
 * Cancelling the earmark failure dialog leaves the editor through EarmarkedEitor.exitWithoutSave,
 * the same call EarmarkFailureListener makes.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class EarmarkFailureCancelListener implements DialogInterface.OnCancelListener {

	private final EarmarkedEitor editor;

	EarmarkFailureCancelListener(EarmarkedEitor editor) {
		this.editor = editor;
	}

	public void onCancel(DialogInterface dialog) {
		EarmarkedEitor.exitWithoutSave(editor);
	}
}
