/*
 * Forwards the button click to the repayment screen, which clears the entered amount; the listener
 * holds no state of its own.
 */
package com.android.dazhihui.trade.f;

import android.view.View;

/** The cancel button: clears the amount. */
class CancelClickListener implements View.OnClickListener {
  private final PayMarginInterest screen;
  
  CancelClickListener(PayMarginInterest screen) {
    this.screen = screen;
  }
  
  public void onClick(View v) {
    this.screen.clearAmount();
  }
}
