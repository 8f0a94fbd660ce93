/*
 * Screen that shows a fixed list of twelve margin query entries in trademenu_layout. Taps go to a
 * QueryItemClickListener built with this screen. The class sends no requests of its own, and its
 * response, timer, pause, network-error and menu callbacks are empty overrides.
 */
package com.android.dazhihui.trade.f;

import android.view.Menu;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuAdapter;
import com.android.dazhihui.net.NetworkResponse;
import com.android.dazhihui.widget.CustomTitle;
import com.huarongzq.dzh.R;

public class MarComQuiry extends WindowsManager {
	private ListView listView;
	private MenuAdapter menuAdapter;
	/**
	 * The array order sets list positions 0 to 11, which are the positions the click listener
	 * receives. Reordering the entries changes which position each label sends.
	 */
	private String[] items = { "资金查询", "股份查询", "当日委托查询", "历史委托查询", "当日成交查询", "历史成交查询",
			"资产负债查询", "合约查询", "融券券源查询", "标的证券查询", "担保品证券查询", "资金流水查询" };
	/**
	 * Created during construction and attached in initViews.
	 */
	private AdapterView.OnItemClickListener listener = new QueryItemClickListener(
			this);

	/** 功能: 初始化界面,编写控件响应实例 */
	@Override
	public final void initViews() {
		this.setContentView(R.layout.trademenu_layout);
		CustomTitle titleBar = (CustomTitle) this.findViewById(R.id.mainmenu_upbar);
		titleBar.setTitleText("综合查询");
		this.listView = (ListView) this.findViewById(R.id.TradeMenu_ListView);
		this.menuAdapter = new MenuAdapter(this, this.items);
		this.listView.setAdapter(this.menuAdapter);
		// The adapter is set before the listener, so taps always refer to these twelve items.
		this.listView.setOnItemClickListener(this.listener);

	}

	@Override
	public final void handleMenuItem(int id) {
	}

	/** 功能: 初始化菜单 */
	@Override
	public final void onCreateMenu(Menu menu) {
	}

	/**
	 * Empty, so any reply routed to this screen is ignored.
	 */
	@Override
	public final void handleResponse(NetworkResponse networkResponse) {
	}

	@Override
	public final void onWindowPause() {
	}

	@Override
	public final void onTimer() {
	}

	@Override
	public final void onNetError() {
	}

}
