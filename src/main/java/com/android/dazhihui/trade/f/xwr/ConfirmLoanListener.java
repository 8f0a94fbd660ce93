/*
 * Dialog button that chooses the questionnaire's follow-on screen from XwrTradeMenu.statusFlag.
 */
package com.android.dazhihui.trade.f.xwr;

import android.content.DialogInterface;
import android.os.Bundle;

import com.android.dazhihui.trade.f.ElectronSgin;

/**
 * 确定 on the low-risk-level notice: the customer goes on as after any assessment, to the credit
 * step while credit is not yet granted, else to the agreement signing.
 */
class ConfirmLoanListener implements DialogInterface.OnClickListener {
  private final XwrZxsx zxsx;

  ConfirmLoanListener(XwrZxsx zxsx) {
    this.zxsx = zxsx;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // When statusFlag is false a new XwrZxsx opens with type 2; when it is true ElectronSgin opens
    // under the stored agreement name. In either case this questionnaire then finishes.
    if (!XwrTradeMenu.statusFlag) {
      Bundle b = new Bundle();
      b.putInt("type", 2);
      zxsx.startScreen(XwrZxsx.class, b);
    } else {
      ElectronSgin.start(zxsx, XwrTradeMenu.xiaoweiRongAgreementName);
    }
    zxsx.finish();
  }
}
