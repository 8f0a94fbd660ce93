/*
 * Button handler that delegates to the static XwrZxsx.nextQuestion with its questionnaire screen.
 */
package com.android.dazhihui.trade.f.xwr;

import android.view.View;

/** The next button: records the answer and shows the next question, or submits all answers. */
class NextClickListener implements View.OnClickListener {
  private final XwrZxsx zxsx;

  NextClickListener(XwrZxsx zxsx) {
    this.zxsx = zxsx;
  }

  @Override
  public void onClick(View v) {
    XwrZxsx.nextQuestion(zxsx);
  }
}
