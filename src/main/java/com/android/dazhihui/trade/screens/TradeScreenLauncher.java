/*
 * Packs the function code and title into a Bundle and has the WindowsManager start the
 * ElectronSgin screen with them.
 */
package com.android.dazhihui.trade.screens;

import android.os.Bundle;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.trade.f.ElectronSgin;

/** Opens the signing screen with its function code (mark_id) and title (mark_name). */
public class TradeScreenLauncher {

	public static void launch(WindowsManager manager, int id, String name) {
		Bundle bundle = new Bundle();
		bundle.putInt("mark_id", id);
		bundle.putString("mark_name", name);
		manager.startScreen(ElectronSgin.class, bundle);
	}
}
