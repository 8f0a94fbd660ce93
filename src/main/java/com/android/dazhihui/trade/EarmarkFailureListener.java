/*
 * Any button of the earmark failure dialog leaves the editor through
 * EarmarkedEitor.exitWithoutSave; the which argument is never checked.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class EarmarkFailureListener implements DialogInterface.OnClickListener {

	private final EarmarkedEitor editor;

	EarmarkFailureListener(EarmarkedEitor editor) {
		this.editor = editor;
	}

	public void onClick(DialogInterface dialog, int which) {
		EarmarkedEitor.exitWithoutSave(editor);
	}
}
