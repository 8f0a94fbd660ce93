package com.android.dazhihui.trade.f;

import android.os.Bundle;
import android.view.Menu;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetworkResponse;

/** 协议签署: shows the title it is given; its content is not part of this program. */
public class ElectronSgin extends WindowsManager {

	public static void start(WindowsManager manager, String name) {
		Bundle bundle = new Bundle();
		bundle.putString("mark_name", name);
		manager.startScreen(ElectronSgin.class, bundle);
	}

	@Override
	public final void initViews() {
		screenId = getIntent().getIntExtra("mark_id", 0);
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
