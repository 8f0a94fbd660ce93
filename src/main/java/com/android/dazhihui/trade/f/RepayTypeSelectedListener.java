/*
 * Spinner listener that keeps the repayment screen's form in step with the chosen type.
 */
package com.android.dazhihui.trade.f;

import android.view.View;
import android.widget.AdapterView;

/** Keeps the chosen repayment type and shows the amount due for it. */
class RepayTypeSelectedListener implements AdapterView.OnItemSelectedListener {
  private final PayMarginInterest screen;
  
  RepayTypeSelectedListener(PayMarginInterest screen) {
    this.screen = screen;
  }
  
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // position indexes both amountLabels and dueAmounts, so each array needs an entry for every
    // spinner item; choosing position 1 shows amountLabels[1] and dueAmounts[1]. When nothing is
    // selected the previous values stay.
    this.screen.selectedType = position;
    this.screen.amountLabelText.setText(this.screen.amountLabels[position]);
    this.screen.dueAmountEdit.setText(this.screen.dueAmounts[position]);
  }
  
  public void onNothingSelected(AdapterView<?> parent) {}
}
