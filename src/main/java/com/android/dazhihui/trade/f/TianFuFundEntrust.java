package com.android.dazhihui.trade.f;

import android.os.Bundle;
import android.view.Menu;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetworkResponse;
import com.android.dazhihui.trade.TianFuFundMenu;

/** 货币基金申购 (type 0) and 赎回 (type 1): shows the title it is given; its content is not part of this program. */
public class TianFuFundEntrust extends WindowsManager {

	public static void start(TianFuFundMenu menu, int type, String name) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		bundle.putString("mark_name", name);
		menu.startScreen(TianFuFundEntrust.class, bundle);
	}

	@Override
	public final void initViews() {
		setTitle(getIntent().getStringExtra("mark_name"));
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
