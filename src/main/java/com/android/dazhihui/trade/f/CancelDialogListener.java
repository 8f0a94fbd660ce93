/*
 * Negative button of the repayment confirmation; its handler takes no action, so the dialog just
 * closes and no request is sent.
 */
package com.android.dazhihui.trade.f;

import android.content.DialogInterface;

/** Closes the confirmation without repaying. */
class CancelDialogListener implements DialogInterface.OnClickListener {
  private final PayMarginInterest screen;
  
  CancelDialogListener(PayMarginInterest screen) {
    this.screen = screen;
  }
  
  public void onClick(DialogInterface dialog, int which) {}
}
