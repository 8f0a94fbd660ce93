/*
 * Routes link clicks back through the screen's own loading path.
 */
package com.android.dazhihui.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Links of the page load in the browser screen itself, through loadNextUrl. */
class BrowserClient extends WebViewClient {

	private final BrowserScreen screen;

	BrowserClient(BrowserScreen screen) {
		this.screen = screen;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// nextUrl must be set first because loadNextUrl reads it. Returning true stops the
		// WebView's own load.
		screen.nextUrl = url;
		screen.loadNextUrl();
		return true;
	}
}
