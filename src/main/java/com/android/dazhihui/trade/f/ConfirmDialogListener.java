/*
 * Positive button of the repayment confirmation dialog; it has the screen send the repayment, and
 * the dialog closes itself after the click.
 */
package com.android.dazhihui.trade.f;

import android.content.DialogInterface;

/** Sends the confirmed repayment. */
class ConfirmDialogListener implements DialogInterface.OnClickListener {
  private final PayMarginInterest screen;
  
  ConfirmDialogListener(PayMarginInterest screen) {
    this.screen = screen;
  }
  
  public void onClick(DialogInterface dialog, int which) {
    this.screen.sendRepayment();
  }
}
