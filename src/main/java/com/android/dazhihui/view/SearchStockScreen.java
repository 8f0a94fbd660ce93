package com.android.dazhihui.view;

import com.android.dazhihui.PlainScreen;

/** Stock search, a screen of the larger program; here in its plainest form. */
public class SearchStockScreen extends PlainScreen {
}
