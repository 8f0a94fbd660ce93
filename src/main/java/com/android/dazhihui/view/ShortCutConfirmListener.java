/*
 * Accepts the chosen shortcuts only when exactly four are ticked. Otherwise it shows a dialog and
 * stays on the screen.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.android.dazhihui.AppState;

import java.util.Arrays;

/** Exactly four shortcuts: more shows dialog 0, fewer dialog 1. */
class ShortCutConfirmListener implements View.OnClickListener {

	private final ShortCutSettingScreen screen;

	ShortCutConfirmListener(ShortCutSettingScreen screen) {
		this.screen = screen;
	}

	public void onClick(View v) {
		int count = screen.collectSelected();
		if (count > 4) {
			screen.showDialog(0);
		} else if (count < 4) {
			screen.showDialog(1);
		} else {
			// copyOf makes a new four-slot array, so later edits to selectedMenus do not reach
			// AppState.
			AppState.shortcutMenus = Arrays.copyOf(screen.selectedMenus, 4);
			screen.finish();
		}
	}
}
