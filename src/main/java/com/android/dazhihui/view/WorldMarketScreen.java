package com.android.dazhihui.view;

import android.view.Menu;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetworkResponse;

/** A market screen of the larger program; here in its plainest form. */
public class WorldMarketScreen extends WindowsManager {

	@Override
	public void initViews() {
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
