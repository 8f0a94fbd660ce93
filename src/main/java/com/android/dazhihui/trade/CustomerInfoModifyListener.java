/*
 * Validates the customer-information form when the modify button is clicked, and submits it only
 * when every field is filled and the mobile number has exactly 11 characters.
 */
package com.android.dazhihui.trade;

import android.view.View;

class CustomerInfoModifyListener implements View.OnClickListener {

	private final CustomerInformation information;

	CustomerInfoModifyListener(CustomerInformation information) {
		this.information = information;
	}

	public void onClick(View v) {
		// Checked top to bottom as the form shows them; the first missing value stops the submit.
		if (information.phoneEdit.getText().length() == 0) {
			information.showTip(0);
		} else if (information.faxEdit.getText().length() == 0) {
			information.showTip(1);
		} else if (information.mobileEdit.getText().length() == 0) {
			information.showTip(2);
		} else if (information.mobileEdit.getText().length() != 11) {
			information.showTip(8);
		} else if (information.emailEdit.getText().length() == 0) {
			information.showTip(3);
		} else if (information.postalCodeEdit.getText().length() == 0) {
			information.showTip(4);
		} else if (information.contactAddressEdit.getText().length() == 0) {
			information.showTip(5);
		} else if (information.idAddressEdit.getText().length() == 0) {
			information.showTip(6);
		} else {
			information.showTip(9);
			CustomerInformation.submitChanges(information);
		}
	}
}
