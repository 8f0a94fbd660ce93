/*
 * Text watcher registered on XwrEntrustBczy whose three callbacks are all empty, so edits of the
 * agreement number trigger no action here.
 */
package com.android.dazhihui.trade.f.xwr;

import android.text.Editable;
import android.text.TextWatcher;

/** Watches the agreement number; nothing depends on its changes. */
class AgreementTextWatcher implements TextWatcher {
	private final XwrEntrustBczy screen;

	AgreementTextWatcher(XwrEntrustBczy screen) {
		this.screen = screen;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
