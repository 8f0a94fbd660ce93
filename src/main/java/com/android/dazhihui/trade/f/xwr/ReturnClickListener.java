/*
 * Button handler that finishes the questionnaire screen and takes no other action.
 */
package com.android.dazhihui.trade.f.xwr;

import android.view.View;

/** The return button closes the questionnaire. */
class ReturnClickListener implements View.OnClickListener {
  private final XwrZxsx zxsx;

  ReturnClickListener(XwrZxsx zxsx) {
    this.zxsx = zxsx;
  }

  @Override
  public void onClick(View v) {
    zxsx.finish();
  }
}
