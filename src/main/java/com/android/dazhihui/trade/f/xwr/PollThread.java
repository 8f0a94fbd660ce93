/*
 * Daemon thread whose flags AmountTextWatcher resets on each edit.
 */
package com.android.dazhihui.trade.f.xwr;

/**
 * Counts half seconds while running and sets ready after a one-second pause; onTimer then sends
 * the minimum pledge request and resets the flags. It ends once the window is destroyed.
 */
class PollThread extends Thread {
    private final XwrEntrustZyrz screen;
    volatile boolean running;
    volatile boolean ready;
    volatile int counter;

    PollThread(XwrEntrustZyrz screen) {
        this.screen = screen;
        // Because it is a daemon, the thread does not keep the process alive.
        setDaemon(true);
    }

    @Override
    public void run() {
        // destroyed is checked every half second, so the loop ends within about 0.5 s of the
        // window being destroyed; an interrupt ends it at once.
        while (!screen.destroyed) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return;
            }
            // Once set, ready stays set until other code resets it; counter keeps its value while
            // running is false.
            if (running && !ready && ++counter >= 2) {
                ready = true;
            }
        }
    }
}
