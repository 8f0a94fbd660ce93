package com.android.dazhihui.trade.f;

import android.view.Menu;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetworkResponse;

/** 修改交易密码: opened by SetupMenu with the int extra screenId; its content is not part of this program. */
public class AccountPass2 extends WindowsManager {

	@Override
	public final void initViews() {
		screenId = getIntent().getIntExtra("screenId", 0);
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
