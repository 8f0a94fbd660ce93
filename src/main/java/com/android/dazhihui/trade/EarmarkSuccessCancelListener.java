/*
 * Cancelling the earmark success dialog ends the editor through EarmarkedEitor.finishAfterSave,
 * just as EarmarkSuccessListener does when a button is pressed.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class EarmarkSuccessCancelListener implements DialogInterface.OnCancelListener {

	private final EarmarkedEitor editor;

	EarmarkSuccessCancelListener(EarmarkedEitor editor) {
		this.editor = editor;
	}

	public void onCancel(DialogInterface dialog) {
		EarmarkedEitor.finishAfterSave(editor);
	}
}
