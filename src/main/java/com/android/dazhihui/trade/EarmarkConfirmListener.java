/*
 * Submits the earmark being edited through EarmarkedEitor.submitEarmark when the confirm button is
 * clicked.
 */
package com.android.dazhihui.trade;

import android.view.View;

class EarmarkConfirmListener implements View.OnClickListener {

	private final EarmarkedEitor editor;

	EarmarkConfirmListener(EarmarkedEitor editor) {
		this.editor = editor;
	}

	public void onClick(View v) {
		EarmarkedEitor.submitEarmark(editor);
	}
}
