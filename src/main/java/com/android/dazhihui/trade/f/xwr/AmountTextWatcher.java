/*
 * Debounces amount edits through the screen's PollThread.
 */
package com.android.dazhihui.trade.f.xwr;

import android.text.Editable;
import android.text.TextWatcher;

/** Each change of the amount starts the poller's count again, so onTimer asks once typing stops. */
class AmountTextWatcher implements TextWatcher {
    private final XwrEntrustZyrz screen;

    AmountTextWatcher(XwrEntrustZyrz screen) {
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
        // Edits made before the poller exists are ignored. Resetting counter and ready and setting
        // running restarts the wait: the poller ticks every 0.5 s, so ready comes 0.5 to 1 s after
        // the last edit, and typing every 0.3 s keeps counter below 2.
        if (screen.poller != null) {
            screen.poller.counter = 0;
            screen.poller.ready = false;
            screen.poller.running = true;
        }
    }
}
