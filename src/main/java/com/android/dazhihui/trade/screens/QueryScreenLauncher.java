/*
 * Packs the function code and title into a Bundle and has the WindowsManager start the given
 * screen class with them.
 */
package com.android.dazhihui.trade.screens;

import android.os.Bundle;

import com.android.dazhihui.WindowsManager;

/** Opens a query screen with its function code (mark_id) and title (mark_name). */
public class QueryScreenLauncher {

	public static void launch(WindowsManager manager, Class<?> cls, int id, String name) {
		Bundle bundle = new Bundle();
		bundle.putInt("mark_id", id);
		bundle.putString("mark_name", name);
		manager.startScreen(cls, bundle);
	}
}
