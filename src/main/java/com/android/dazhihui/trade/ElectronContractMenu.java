/*
 * Lists four electronic-contract actions and launches the matching screen with its function
 * number. Signing goes through TradeScreenLauncher, and the two queries go through
 * QueryScreenLauncher with ElectronContractQuirys. Revocation starts ElectronContractQuirys
 * directly, with a Bundle that carries both a query number and a trade number. startMenuItem is
 * public and static, takes any WindowsManager, and matches names exactly against the strings in
 * menuItems.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.Menu;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuAdapter;
import com.android.dazhihui.net.NetworkResponse;
import com.android.dazhihui.trade.f.ElectronContractQuirys;
import com.android.dazhihui.trade.screens.QueryScreenLauncher;
import com.android.dazhihui.trade.screens.TradeScreenLauncher;
import com.android.dazhihui.widget.CustomTitle;
import com.huarongzq.dzh.R;

/**
 * 电子合同主菜单
 *
 */
public class ElectronContractMenu extends WindowsManager {

	private CustomTitle titleBar;

	/**
	 * These labels must equal the strings tested in startMenuItem, because a name that matches
	 * none of its branches starts nothing.
	 */
	private String[] menuItems = { "电子合同签署", "电子合同状态查询", "电子合同流水查询", "电子合同撤销" };

	public static void startMenuItem(WindowsManager windowsManager, String menuName) {

		/* 功能号 12382 电子合同签署 */
		if (menuName.equals("电子合同签署")) {
			TradeScreenLauncher.launch(windowsManager, 12382, menuName);
		} else if (menuName.equals("电子合同状态查询")) {
			/* 功能号 12436 电子合同状态查询 */
			QueryScreenLauncher.launch(windowsManager, ElectronContractQuirys.class, 12436, menuName);
		} else if (menuName.equals("电子合同流水查询")) {
			/* 功能号 12438 流水信息查询 */
			QueryScreenLauncher.launch(windowsManager, ElectronContractQuirys.class, 12438, menuName);
		} else if (menuName.equals("电子合同撤销")) {
			/* 查询功能号 12440，撤销功能号 12442 */
			Bundle data = new Bundle();
			// Revocation needs two numbers: 12440 under "mark_id" for listing and 12442 under
			// "mark_trade" for the revoke action. The label travels under "mark_name".
			data.putInt("mark_id", 12440);
			data.putInt("mark_trade", 12442);
			data.putString("mark_name", menuName);
			windowsManager.startScreen(ElectronContractQuirys.class, data);
		}
	}

	@Override
	public final void initViews() {
		setContentView(R.layout.trademenu_layout);

		titleBar = (CustomTitle) findViewById(R.id.mainmenu_upbar);
		titleBar.setTitleText("电子合同");

		ListView listView = (ListView) findViewById(R.id.TradeMenu_ListView);
		MenuAdapter adapter = new MenuAdapter(this, menuItems);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ContractMenuItemClickListener(this, (byte) 0));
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
