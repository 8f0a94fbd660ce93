package com.android.dazhihui;

import android.view.Menu;

import com.android.dazhihui.net.NetworkResponse;

/** 风险提示: opened with the int extra type; its content is not part of this program. */
public class WarnActivity extends WindowsManager {

	public static final int RISK_WARNING_TYPE = 1;

	@Override
	public final void initViews() {
		if (getIntent().getIntExtra("type", 0) == RISK_WARNING_TYPE) {
			setTitle("风险提示");
		}
	}

	@Override
	public final void handleMenuItem(int id) {
	}

	@Override
	public final void onCreateMenu(Menu menu) {
	}

	@Override
	public final void handleResponse(NetworkResponse response) {
	}

	@Override
	public final void onTimer() {
	}

	@Override
	public final void onNetError() {
	}

	@Override
	public final void onWindowPause() {
	}
}
