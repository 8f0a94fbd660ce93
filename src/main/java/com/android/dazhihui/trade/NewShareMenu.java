/*
 * Shows the four IPO subscription entries as a numbered list under the title 新股申购 and passes taps
 * to NewShareItemClickListener, which is built with this activity.
 */
package com.android.dazhihui.trade;

import android.view.Menu;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuAdapter;
import com.android.dazhihui.net.NetworkResponse;
import com.android.dazhihui.widget.CustomTitle;
import com.huarongzq.dzh.R;

/**
 * 新股申购菜单
 * 
 */
public class NewShareMenu extends WindowsManager {
	private CustomTitle titleBar;
	String[] menuItems = new String[] { "新股申购", "额度查询", "配号查询", "中签查询" };

	@Override
	public final void initViews() {
		screenId = 3052;
		setContentView(R.layout.trade_newsharemenu);

		ListView menu = (ListView) findViewById(R.id.IFundMenu_ListView);
		titleBar = (CustomTitle) findViewById(R.id.mainmenu_upbar);
		titleBar.setTitleText("新股申购");

		// Numbers each label in place, so "新股申购" becomes "1.新股申购". Because the array itself is
		// changed, a second call on the same instance would add a second number.
		for (int i = 0; i < menuItems.length; i++) {
			menuItems[i] = String.valueOf(i + 1) + "." + menuItems[i];
		}

		// The adapter receives the labels after numbering, so the rows read 1. through 4.
		menu.setAdapter(new MenuAdapter(this, menuItems));
		menu.setOnItemClickListener(new NewShareItemClickListener(this));
	}

	@Override
	public final void onTimer() {
	}

	@Override
	public final void onWindowPause() {
	}

	@Override
	public final void onNetError() {
	}

	@Override
	public final void handleMenuItem(int id) {
	}

	@Override
	public final void handleResponse(NetworkResponse response) {
	}

	@Override
	public final void onCreateMenu(Menu menu) {
	}

}
