/*
 * Lists five money-market fund actions and maps a clicked label to the screen it opens. Subscribe
 * and redeem open the entrust screen with a second argument of 0 or 1. The three query labels open
 * one query screen, set up through a Bundle. Matching is on the exact label text, so openMenuItem
 * only works with the unprefixed strings held in menuItems.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.Menu;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuAdapter;
import com.android.dazhihui.net.NetworkResponse;
import com.android.dazhihui.trade.f.TianFuFundEntrust;
import com.android.dazhihui.trade.f.TianFuFundQuirys;
import com.android.dazhihui.widget.CustomTitle;
import com.huarongzq.dzh.R;

/**
 * Show trade menu.
 */
public class TianFuFundMenu extends WindowsManager {
	private String[] menuItems = {"货币基金申购", "货币基金赎回", "当日委托查询", "历史委托查询", "撤单"};
	private CustomTitle titleBar;
	
	/**
	 * Open the screen for the clicked menu item.
	 */
	static void openMenuItem(TianFuFundMenu menu, String name) {
		// A name that matches no branch opens nothing.
		if (name.equals("货币基金申购")) {
			TianFuFundEntrust.start(menu, 0, name);
		} else if (name.equals("货币基金赎回")) {
			TianFuFundEntrust.start(menu, 1, name);
		} else if (name.equals("当日委托查询")) {
			Bundle bundle = new Bundle();
			// Same-day query and cancel both send 12344. History sends 12346 with mark_history,
			// and cancel adds mark_Cancel instead, so the query screen tells them apart by those
			// flags.
			bundle.putInt("mark_id", 12344);
			bundle.putString("mark_name", name);
			menu.startScreen(TianFuFundQuirys.class, bundle);
		} else if (name.equals("历史委托查询")) {
			Bundle bundle = new Bundle();
			bundle.putInt("mark_id", 12346);
			bundle.putString("mark_name", name);
			bundle.putBoolean("mark_history", true);
			menu.startScreen(TianFuFundQuirys.class, bundle);
		} else if (name.equals("撤单")) {
			Bundle bundle = new Bundle();
			bundle.putInt("mark_id", 12344);
			bundle.putString("mark_name", name);
			bundle.putBoolean("mark_Cancel", true);
			menu.startScreen(TianFuFundQuirys.class, bundle);
		}
	}
	
	@Override
	public final void initViews() {
		screenId = 3162;
		setContentView(R.layout.trade_menu);
		
		ListView listView = (ListView)findViewById(R.id.TradeMenu_ListView);
		
		titleBar = (CustomTitle)findViewById(R.id.mainmenu_upbar);
		titleBar.setTitleText("实时申赎货币基金 ");
		
		MenuAdapter adapter = new MenuAdapter(this, menuItems);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FundMenuItemClickListener(this));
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
