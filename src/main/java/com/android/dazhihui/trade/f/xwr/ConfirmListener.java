/*
 * Dialog button that opens XwrTradeMenu and then finishes the questionnaire, so it is no longer on
 * the back stack behind the menu.
 */
package com.android.dazhihui.trade.f.xwr;

import android.content.DialogInterface;

/** 进行融资 on the credit coefficient notice: the 小微融 menu opens and the questionnaire closes. */
class ConfirmListener implements DialogInterface.OnClickListener {
  private final XwrZxsx zxsx;

  ConfirmListener(XwrZxsx zxsx) {
    this.zxsx = zxsx;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    zxsx.startScreen(XwrTradeMenu.class);
    zxsx.finish();
  }
}
