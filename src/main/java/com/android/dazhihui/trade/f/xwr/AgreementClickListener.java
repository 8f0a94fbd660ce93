/*
 * Click handler for the agreement window; it tells XwrEntrustZyrz what to do on return through its
 * static action field.
 */
package com.android.dazhihui.trade.f.xwr;

import android.os.Bundle;
import android.view.View;

import com.huarongzq.dzh.R;

/**
 * 同意 (with the box ticked) has the order window submit again on its return; 不同意 has it clear
 * the code; the commitment link opens the commitment text.
 */
class AgreementClickListener implements View.OnClickListener {
    private final XwrJyxys screen;

    AgreementClickListener(XwrJyxys screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_agree) {
            // With the box unticked, 同意 takes no action and the window stays open.
            if (screen.agreeCheck.isChecked()) {
                XwrEntrustZyrz.action = 1;
                screen.finish();
            }
        } else if (v.getId() == R.id.btn_disagree) {
            // action 2 is set for 不同意 whether or not the box is ticked.
            XwrEntrustZyrz.action = 2;
            screen.finish();
        } else if (v.getId() == R.id.tv_khcn) {
            Bundle bundle = new Bundle();
            // The commitment text goes under "str1867" for XwrKhcn to show.
            bundle.putString("str1867", screen.commitmentText);
            screen.startScreen(XwrKhcn.class, bundle);
        }
    }
}
