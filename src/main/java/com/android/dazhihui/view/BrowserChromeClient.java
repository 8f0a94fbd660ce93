/*
 * Passes each progress value, 0..100, straight to the browser screen's progress strip.
 */
package com.android.dazhihui.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The page's loading progress fills the browser's progress strip. */
class BrowserChromeClient extends WebChromeClient {

	private final BrowserScreen screen;

	BrowserChromeClient(BrowserScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		screen.progressView.setProgress(newProgress);
	}
}
