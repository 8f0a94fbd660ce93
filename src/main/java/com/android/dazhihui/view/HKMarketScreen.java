package com.android.dazhihui.view;

import com.android.dazhihui.PlainScreen;

/** A market screen of the larger program; here in its plainest form. */
public class HKMarketScreen extends PlainScreen {
}
