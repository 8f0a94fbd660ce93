/*
 * Button handler that checks the transfer form before any confirmation is shown.
 */
package com.android.dazhihui.trade.f;

import android.view.View;

/** Checks the input of the transfer form and asks for confirmation. */
class TransferClickListener implements View.OnClickListener {
	private final MarColTransfer transfer;

	TransferClickListener(MarColTransfer transfer) {
		this.transfer = transfer;
	}

	public void onClick(View v) {
		String code = this.transfer.codeEdit.getText().toString();
		// An empty code, price or amount gives checkInput(0); a filled form with, say, a
		// 5-character code gives checkInput(1); only a 6-character code with price and amount
		// reaches the dialog.
		if (code.length() == 0
				|| this.transfer.priceEdit.getText().toString().length() == 0
				|| this.transfer.amountEdit.getText().toString().length() == 0) {
			this.transfer.checkInput(0);
		} else if (code.length() != 6) {
			this.transfer.checkInput(1);
		} else {
			MarColTransfer.showConfirmDialog(this.transfer);
		}
	}
}
