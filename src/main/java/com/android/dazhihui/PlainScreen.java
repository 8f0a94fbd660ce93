/*
 * A concrete WindowsManager with every abstract hook left empty, so a screen that needs only a
 * title, or that overrides just a few hooks, can extend it.
 */
package com.android.dazhihui;

import android.view.Menu;

import com.android.dazhihui.net.NetworkResponse;

/**
 * A screen of the larger program in its plainest form: no content, the title it is given (extra
 * "mark_name") and empty hooks.
 */
public class PlainScreen extends WindowsManager {

	@Override
	public void initViews() {
		// When the starter put no such extra this is null, and the screen keeps its default title.
		String title = getIntent().getStringExtra("mark_name");
		if (title != null) {
			setTitle(title);
		}
	}

	@Override
	public void handleMenuItem(int id) {
	}

	@Override
	public void onCreateMenu(Menu menu) {
	}

	@Override
	public void handleResponse(NetworkResponse response) {
	}

	@Override
	public void onTimer() {
	}

	@Override
	public void onNetError() {
	}

	@Override
	public void onWindowPause() {
	}
}
