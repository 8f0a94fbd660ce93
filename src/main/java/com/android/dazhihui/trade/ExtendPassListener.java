/*
 * Shows the verification-code field and fetches a new code only when the chosen type is 验证码; any
 * other type hides the field.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

class ExtendPassListener implements AdapterView.OnItemSelectedListener {

	private final TradeLogin login;

	ExtendPassListener(TradeLogin login) {
		this.login = login;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The spinner position is used as an index into TradeLogin.idTypes, so the spinner must
		// list those types in the same order.
		if (TradeLogin.idTypes[position].equals("验证码")) {
			login.verify_text.setVisibility(View.VISIBLE);
			login.refreshVerifyCode();
		}
		else {
			// INVISIBLE rather than GONE keeps the field's space, so the layout does not shift
			// when the type changes.
			login.verify_text.setVisibility(View.INVISIBLE);
		}
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
