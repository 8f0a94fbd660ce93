/*
 * The back button finishes the address screen without saving anything.
 */
package com.android.dazhihui.view;

import android.view.View;

class SecretBackListener implements View.OnClickListener {

	private final ScrectScreen screen;

	SecretBackListener(ScrectScreen screen) {
		this.screen = screen;
	}

	public void onClick(View v) {
		screen.finish();
	}
}
