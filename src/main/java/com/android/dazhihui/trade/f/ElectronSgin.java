/*
 * Opens the agreement signing screen with a display name, and on init takes its screen id from the
 * mark_id extra.
 */
package com.android.dazhihui.trade.f;

import android.os.Bundle;

import com.android.dazhihui.PlainScreen;
import com.android.dazhihui.WindowsManager;

/** 协议签署: shows the title it is given; its content is not part of this program. */
public class ElectronSgin extends PlainScreen {

	public static void start(WindowsManager manager, String name) {
		Bundle bundle = new Bundle();
		bundle.putString("mark_name", name);
		manager.startScreen(ElectronSgin.class, bundle);
	}

	@Override
	public final void initViews() {
		// screenId is set first, so it already holds mark_id (0 if absent) when the base initViews
		// runs; start puts no mark_id, so screens opened through it get 0.
		screenId = getIntent().getIntExtra("mark_id", 0);
		super.initViews();
	}
}
