/*
 * Negative dialog button with no action, so the entered code, price and amount stay for another
 * try.
 */
package com.android.dazhihui.trade.f;

import android.content.DialogInterface;

/** Closes the confirmation and keeps the form as it is. */
class TransferCancelListener implements DialogInterface.OnClickListener {
	private final MarColTransfer transfer;

	TransferCancelListener(MarColTransfer transfer) {
		this.transfer = transfer;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
