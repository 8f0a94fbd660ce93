/*
 * Text watcher on the pledge supplement code field.
 */
package com.android.dazhihui.trade.f.xwr;

import android.text.Editable;
import android.text.TextWatcher;

/** A full 6-digit code looks the stock up; any other text drops the code and clears its fields. */
class CodeTextWatcher implements TextWatcher {
	private final XwrEntrustBczy screen;

	CodeTextWatcher(XwrEntrustBczy screen) {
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
		// stockCode is set before queryStockInfo runs, so the lookup sees the new code; any other
		// length nulls it, so a partial code such as five digits is never kept.
		if (s.length() == 6) {
			screen.stockCode = s.toString();
			screen.queryStockInfo();
		} else {
			screen.stockCode = null;
			screen.clearText();
		}
	}
}
