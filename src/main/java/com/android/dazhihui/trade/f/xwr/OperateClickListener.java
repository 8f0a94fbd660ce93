/*
 * One click handler shared by the buttons of the pledge financing window, dispatching on view id.
 */
package com.android.dazhihui.trade.f.xwr;

import android.view.View;

import com.huarongzq.dzh.R;

/**
 * The buttons of the pledge financing window: btn_oprate submits the order once the input checks
 * out; btn_rzxx and btn_gfxx switch between the finance info and the holdings table.
 */
class OperateClickListener implements View.OnClickListener {
    private final XwrEntrustZyrz screen;

    OperateClickListener(XwrEntrustZyrz screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_oprate) {
            // The order goes out only when checkInput passes, and it carries the screen's current
            // financeModeCode.
            if (XwrEntrustZyrz.checkInput(screen)) {
                XwrEntrustZyrz.doSubmitOrder(screen, screen.financeModeCode);
            }
        } else if (v.getId() == R.id.btn_rzxx) {
            // Finance tab: its button is drawn pressed, the scroll view and the finance table are
            // shown, and the holdings table is hidden.
            screen.financeButton.setBackgroundResource(R.drawable.button_middle_pressed);
            screen.shareButton.setBackgroundResource(R.drawable.button_middle_normal);
            screen.scrollView.setVisibility(View.VISIBLE);
            screen.financeTable.setVisibility(View.VISIBLE);
            screen.shareTable.setVisibility(View.INVISIBLE);
        } else if (v.getId() == R.id.btn_gfxx) {
            screen.financeButton.setBackgroundResource(R.drawable.button_middle_normal);
            screen.shareButton.setBackgroundResource(R.drawable.button_middle_pressed);
            // Holdings tab: the scroll view is hidden and the holdings table shown, and both page
            // indexes are reset before queryFundInfo(true) reloads the holdings.
            screen.scrollView.setVisibility(View.INVISIBLE);
            screen.shareTable.setVisibility(View.VISIBLE);
            XwrEntrustZyrz.resetPageIndex(screen);
            XwrEntrustZyrz.resetPrevPageIndex(screen);
            screen.queryFundInfo(true);
        }
    }
}
