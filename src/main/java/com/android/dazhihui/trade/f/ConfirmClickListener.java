/*
 * Hands the click to the repayment screen, which opens the confirmation dialog; the request itself
 * goes out from ConfirmDialogListener.
 */
package com.android.dazhihui.trade.f;

import android.view.View;

/** The sure button: asks to confirm the repayment. */
class ConfirmClickListener implements View.OnClickListener {
  private final PayMarginInterest screen;
  
  ConfirmClickListener(PayMarginInterest screen) {
    this.screen = screen;
  }
  
  public void onClick(View v) {
    this.screen.showConfirmDialog();
  }
}
