/*
 * Leaves the earmark editor through EarmarkedEitor.exitEditor when its back button is clicked.
 */
package com.android.dazhihui.trade;

import android.view.View;

class EarmarkBackListener implements View.OnClickListener {

	private final EarmarkedEitor editor;

	EarmarkBackListener(EarmarkedEitor editor) {
		this.editor = editor;
	}

	public void onClick(View v) {
		EarmarkedEitor.exitEditor(editor);
	}
}
