/*
 * Shows a two-entry ETF menu and, on a selection, opens ETFFundEntrust in mode 0 for subscription
 * or mode 1 for redemption. The item listener built in initViews is handed this screen, and
 * openMenuItem matches the chosen label exactly against menuItems.
 */
package com.android.dazhihui.trade;

import android.view.Menu;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuAdapter;
import com.android.dazhihui.net.NetworkResponse;
import com.android.dazhihui.trade.f.ETFFundEntrust;
import com.android.dazhihui.widget.CustomTitle;
import com.huarongzq.dzh.R;

/**
 * ETF申赎 主菜单
 */
public class ETFFundMenu extends WindowsManager {

	private CustomTitle titleBar;
	/**
	 * The first label ends in a space. openMenuItem compares with equals, so both strings must
	 * change together or the subscription entry opens nothing.
	 */
	private String[] menuItems = { "ETF申购 ", "ETF赎回"};

	/** 根据菜单名称打开申购或赎回界面 */
	static void openMenuItem(ETFFundMenu menu, String menuName) {
		if (menuName.equals("ETF申购 ")) {
			// The mode argument, 0 or 1, is what separates the two ETFFundEntrust screens, and the
			// label is passed along with it.
			ETFFundEntrust.start(menu, 0, menuName);
		} else if (menuName.equals("ETF赎回")) {
			ETFFundEntrust.start(menu, 1, menuName);
		}
	}

	@Override
	public final void initViews() {
		setContentView(R.layout.trademenu_layout);

		titleBar = (CustomTitle) findViewById(R.id.mainmenu_upbar);
		titleBar.setTitleText("ETF申赎 ");

		ListView listView = (ListView) findViewById(R.id.TradeMenu_ListView);
		MenuAdapter adapter = new MenuAdapter(this, menuItems);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new EtfMenuItemClickListener(this, (byte)0));
		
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
	public final void onWindowPause() {
		
	}

	@Override
	public final void onNetError() {
		
	}

}
