package com.android.dazhihui.view;

import com.android.dazhihui.PlainScreen;

/** A screen of the larger program; here in its plainest form. */
public class LoginScreen extends PlainScreen {
}
