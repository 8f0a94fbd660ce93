/*
 * Maps a checked radio id back to a row of the branch list, such as 1002 to row 2.
 */
package com.android.dazhihui.view;

import android.widget.RadioGroup;

/** Keeps the branch whose radio button (id 1000 + row) is checked. */
class QuickLoginCheckedListener implements RadioGroup.OnCheckedChangeListener {

	private final QuickLoginScreen screen;

	QuickLoginCheckedListener(QuickLoginScreen screen) {
		this.screen = screen;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The screen's click listener later uses this as an index into branches.
		screen.selectedIndex = checkedId - 1000;
	}
}
