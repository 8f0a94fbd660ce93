/*
 * Any button of the earmark success dialog ends the editor through EarmarkedEitor.finishAfterSave;
 * which button was pressed is never checked.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class EarmarkSuccessListener implements DialogInterface.OnClickListener {

	private final EarmarkedEitor editor;

	EarmarkSuccessListener(EarmarkedEitor editor) {
		this.editor = editor;
	}

	public void onClick(DialogInterface dialog, int which) {
		EarmarkedEitor.finishAfterSave(editor);
	}
}
