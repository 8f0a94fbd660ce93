/*
 * Text watcher on the pledge financing code field.
 */
package com.android.dazhihui.trade.f.xwr;

import android.text.Editable;
import android.text.TextWatcher;

/** A full 6-digit code looks the stock up; any other text drops the code and clears the form. */
class CodeTextWatcher2 implements TextWatcher {
    private final XwrEntrustZyrz screen;

    CodeTextWatcher2(XwrEntrustZyrz screen) {
        this.screen = screen;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // stockCode is set before the static queryStockInfo runs, so the lookup sees the new code;
        // any other length nulls it and clears the inputs, so a partial code such as five digits
        // is never kept.
        if (s.length() == 6) {
            screen.stockCode = s.toString();
            XwrEntrustZyrz.queryStockInfo(screen);
        } else {
            screen.stockCode = null;
            screen.clearInputs();
        }
    }
}
