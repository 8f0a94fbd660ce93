/*
 * Shows five fixed history-query labels in a plain list under the title 历史查询 and hands taps to
 * HistoryItemClickListener, which is built with this activity; the other overrides are empty.
 */
package com.android.dazhihui.trade;

import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetworkResponse;
import com.android.dazhihui.widget.CustomTitle;
import com.huarongzq.dzh.R;

/**
 * 历史查询菜单
 * 
 */
public class HistoryMenu extends WindowsManager {

	private CustomTitle titleBar;
	/**
	 * The simple_list_item_1 adapter shows these strings as written, in this order, so a row's
	 * position equals its index in this array.
	 */
	private String[] menuItems = new String[] { "历史成交查询", "历史委托查询",
			"资金流水查询", "新股配号查询", "新股中签查询" };

	@Override
	public final void initViews() {// 初始化
		setContentView(R.layout.trademenu_layout);

		titleBar = (CustomTitle) findViewById(R.id.mainmenu_upbar);
		titleBar.setTitleText("历史查询");

		ListView menuListView = (ListView) findViewById(R.id.TradeMenu_ListView);
		menuListView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, menuItems));

		// This screen's own handleMenuItem and handleResponse are empty, so
		// HistoryItemClickListener holds all the item handling.
		menuListView
				.setOnItemClickListener(new HistoryItemClickListener(this));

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
