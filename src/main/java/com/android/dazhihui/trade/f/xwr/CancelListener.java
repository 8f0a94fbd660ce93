/*
 * Dialog button that only finishes the questionnaire screen and opens no other screen.
 */
package com.android.dazhihui.trade.f.xwr;

import android.content.DialogInterface;

/** 取消 on the credit coefficient notice: the questionnaire closes. */
class CancelListener implements DialogInterface.OnClickListener {
  private final XwrZxsx zxsx;

  CancelListener(XwrZxsx zxsx) {
    this.zxsx = zxsx;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    zxsx.finish();
  }
}
