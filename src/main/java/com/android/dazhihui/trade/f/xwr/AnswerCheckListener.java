/*
 * Radio group listener that turns the checked button into the questionnaire's current answer.
 */
package com.android.dazhihui.trade.f.xwr;

import android.widget.RadioButton;
import android.widget.RadioGroup;

/** Keeps the checked answer of the shown question as "n," (answers counted from 1). */
class AnswerCheckListener implements RadioGroup.OnCheckedChangeListener {
  private final XwrZxsx zxsx;

  AnswerCheckListener(XwrZxsx zxsx) {
    this.zxsx = zxsx;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // The button's index in answerButtons gives the answer, not its view id: the third button
    // yields "3,". A checkedId of -1, meaning the selection was cleared, matches no button and
    // keeps the previous answer.
    for (int i = 0; i < zxsx.answerButtons.size(); ++i) {
      if (((RadioButton) zxsx.answerButtons.get(i)).getId() == checkedId) {
        zxsx.currentAnswer = (i + 1) + ",";
      }
    }
  }
}
