/*
 * Builds a numbered list of seven quote-transfer trade actions under a fixed title and hands
 * clicks to ThreeTradeItemClickListener. The back key closes the screen, and the other screen
 * callbacks do nothing.
 */
package com.android.dazhihui.trade;

import android.view.KeyEvent;
import android.view.Menu;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuAdapter;
import com.android.dazhihui.net.NetworkResponse;
import com.android.dazhihui.widget.CustomTitle;
import com.huarongzq.dzh.R;

/**
 * Show three trade menu.
 */
public class ThreeTradeMenu extends WindowsManager {
	private String[] menuItems = {"意向买入", "意向卖出", "定价买入", "定价卖出", "成交确认买入", "成交确认卖出", "意向行情查询"};
	private CustomTitle titleBar;
	
	@Override
	public final void initViews() {
		screenId = 3130;
		setContentView(R.layout.trademenu_layout);
		
		ListView listView = (ListView)findViewById(R.id.TradeMenu_ListView);
		
		titleBar = (CustomTitle)findViewById(R.id.mainmenu_upbar);
		titleBar.setTitleText("报价转让");
		
		// Number the items: "1.xxx", "2.xxx", ...
		for (int i = 0; i < menuItems.length; i++) {
			menuItems[i] = (i + 1) + "." + menuItems[i];
		}
		// The adapter receives the array after the loop has rewritten it, so every label it shows
		// carries its number.
		MenuAdapter adapter = new MenuAdapter(this, menuItems);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ThreeTradeItemClickListener(this));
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Returning false leaves every key unconsumed; for the back key, finish() has already been
		// called.
		return false;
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

}
