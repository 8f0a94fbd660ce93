/*
 * Starts account verification through Security.openAccountVerify when the edit-earmarked control
 * of the Security screen is clicked.
 */
package com.android.dazhihui.trade;

import android.view.View;

class EditEarmarkedListener implements View.OnClickListener {

	private final Security security;

	EditEarmarkedListener(Security security) {
		this.security = security;
	}

	public void onClick(View v) {
		Security.openAccountVerify(security);
	}
}
