/*
 * Lists the quoted-repurchase functions under the title 报价回购 and turns a chosen label into a
 * screen. openMenuItem compares the label text, then starts either the electronic signing screen
 * or a RepurchaseScreens entry with a fixed number. OfferItemClickListener, built with this
 * activity, handles taps on the list.
 */
package com.android.dazhihui.trade;

import android.view.Menu;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuAdapter;
import com.android.dazhihui.net.NetworkResponse;
import com.android.dazhihui.trade.f.ElectronSgin;
import com.android.dazhihui.trade.screen.RepurchaseScreens;
import com.android.dazhihui.widget.CustomTitle;
import com.huarongzq.dzh.R;

/**
 * 报价回购功能菜单
 */
public class OfferRepurchaseMenu extends WindowsManager{
	private CustomTitle titleBar;
	/**
	 * Each label must equal a branch in openMenuItem character for character; a label with no
	 * matching branch opens nothing when chosen.
	 */
	private String[] menuItems = new String[] {"报价回购协议签约","买入申报", "委托撤单","提前购回","续约终止" ,"预约提前购回","预约提前撤单","未到期合约查询"};
	
	// 按菜单名称打开对应的功能界面
	static void openMenuItem(OfferRepurchaseMenu menu, String s) {
		if (s.equals("报价回购协议签约")) {
			ElectronSgin.start(menu, "报价回购协议签约");
		} else if (s.equals("买入申报")) {
			RepurchaseScreens.open(menu, 12190, s);
		} else if (s.equals("委托撤单")) {
			RepurchaseScreens.open(menu, 12286, s);
		} else if (s.equals("提前购回")) {
			RepurchaseScreens.open(menu, 12198, s);
		} else if (s.equals("续约终止")) {
			RepurchaseScreens.openRenewalStop(menu, s);
		} else if (s.equals("预约提前购回")) {
			RepurchaseScreens.open(menu, 12202, s);
		} else if (s.equals("预约提前撤单")) {
			RepurchaseScreens.open(menu, 12406, s);
		} else if (s.equals("自动展期合约查询")) {
			RepurchaseScreens.open(menu, 12194, s);
		} else if (s.equals("未到期合约查询")) {
			RepurchaseScreens.open(menu, 12410, s);
		} else if (s.equals("质押券明细查询")) {
			RepurchaseScreens.open(menu, 12210, s);
		} else if (s.equals("预约提前终止")) {
			RepurchaseScreens.openEarlyTermination(menu, s, false);
		} else if (s.equals("预约不再续做")) {
			RepurchaseScreens.open(menu, 12248, s);
		} else if (s.equals("预约提前终止查询")) {
			RepurchaseScreens.openEarlyTermination(menu, s, true);
		} else if (s.equals("委托查询")) {
			RepurchaseScreens.open(menu, 12284, s);
		} else if (s.equals("历史委托查询")) {
			RepurchaseScreens.open(menu, 12340, s);
		} else if (s.equals("成交查询")) {
			RepurchaseScreens.open(menu, 12290, s);
		}
	}
	
	@Override
	public final void initViews() {//创建
		setContentView(R.layout.trade_menu);
		
		titleBar = (CustomTitle)findViewById(R.id.mainmenu_upbar);
		titleBar.setTitleText("报价回购");
		
		ListView menuListView = (ListView)findViewById(R.id.TradeMenu_ListView);
		menuListView.setAdapter(new MenuAdapter(this, menuItems));
		menuListView.setOnItemClickListener(new OfferItemClickListener(this));
		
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
