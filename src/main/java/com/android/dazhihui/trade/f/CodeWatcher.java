/*
 * Text watcher on the collateral transfer's code field that acts after every edit.
 */
package com.android.dazhihui.trade.f;

import android.text.Editable;
import android.text.TextWatcher;

/** Looks the code up once it has six characters; otherwise clears the stock fields. */
class CodeWatcher implements TextWatcher {
	private final MarColTransfer transfer;

	CodeWatcher(MarColTransfer transfer) {
		this.transfer = transfer;
	}

	public void afterTextChanged(Editable s) {
		// Only exactly six characters start the contract lookup; a fifth or seventh character, or
		// a deletion, takes the else branch and empties the stock fields, so old stock data does
		// not stay beside a partial code.
		if (s.length() == 6) {
			this.transfer.queryContract();
		} else {
			MarColTransfer.clearStockFields(this.transfer);
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
