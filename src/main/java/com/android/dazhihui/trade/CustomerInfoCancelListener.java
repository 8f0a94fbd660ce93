/*
 * Closes the CustomerInformation screen when its cancel button is clicked, without checking or
 * saving any field.
 */
package com.android.dazhihui.trade;

import android.view.View;

class CustomerInfoCancelListener implements View.OnClickListener {

	private final CustomerInformation information;

	CustomerInfoCancelListener(CustomerInformation information) {
		this.information = information;
	}

	public void onClick(View v) {
		information.finish();
	}
}
