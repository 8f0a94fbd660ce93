/*
 * Positive button of the collateral transfer confirmation.
 */
package com.android.dazhihui.trade.f;

import android.content.DialogInterface;

/** Submits the confirmed transfer and clears the form. */
class TransferConfirmListener implements DialogInterface.OnClickListener {
	private final MarColTransfer transfer;

	TransferConfirmListener(MarColTransfer transfer) {
		this.transfer = transfer;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The submit runs first, while the form still holds what the user confirmed, and the
		// fields are emptied after it.
		MarColTransfer.submitTransfer(this.transfer);
		MarColTransfer.clearAllFields(this.transfer);
	}
}
