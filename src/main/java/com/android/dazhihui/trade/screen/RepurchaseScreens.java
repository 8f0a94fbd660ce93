/*
 * Starts this screen through the WindowsManager with a Bundle of extras. initViews reads mark_id
 * into screenId before the base class sets up its views. Only open passes mark_id. The
 * renewal-stop and early-termination openers leave it out, so their screens get screenId 0. Early
 * termination also passes mark_query.
 */
package com.android.dazhihui.trade.screen;

import android.os.Bundle;

import com.android.dazhihui.PlainScreen;
import com.android.dazhihui.WindowsManager;

/**
 * 报价回购 screens: opened with the function code mark_id and the title mark_name; shows the title,
 * its content is not part of this program.
 */
public class RepurchaseScreens extends PlainScreen {

	public static void open(WindowsManager manager, int id, String name) {
		Bundle bundle = new Bundle();
		bundle.putInt("mark_id", id);
		bundle.putString("mark_name", name);
		manager.startScreen(RepurchaseScreens.class, bundle);
	}

	public static void openRenewalStop(WindowsManager manager, String name) {
		Bundle bundle = new Bundle();
		bundle.putString("mark_name", name);
		manager.startScreen(RepurchaseScreens.class, bundle);
	}

	public static void openEarlyTermination(WindowsManager manager, String name, boolean query) {
		Bundle bundle = new Bundle();
		bundle.putString("mark_name", name);
		bundle.putBoolean("mark_query", query);
		manager.startScreen(RepurchaseScreens.class, bundle);
	}

	@Override
	public final void initViews() {
		// Runs ahead of super.initViews so screenId is set before the base setup; an absent
		// mark_id gives 0.
		screenId = getIntent().getIntExtra("mark_id", 0);
		super.initViews();
	}
}
