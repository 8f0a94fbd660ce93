/*
 * Screen that lists six credit trading entries in trademenu_layout under the title 信用交易. Taps go
 * to a CreItemClickListener built with this screen. Every callback other than initViews is an
 * empty override, so the screen only presents the list.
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

/** 信用交易 */
public class MarCreTrade extends WindowsManager {
	private ListView listView;
	private MenuAdapter menuAdapter;
	/**
	 * The array order sets positions 0 to 5 as the listener receives them. Reordering the labels
	 * changes which position each one sends.
	 */
	private String[] items = { "融资买入", "卖券还款", "现金还款", "融券卖出", "买券还券", "现券还券" };
	/**
	 * Created during construction and attached in initViews.
	 */
	private AdapterView.OnItemClickListener listener = new CreItemClickListener(
			this);

	/** 功能: 初始化界面,编写控件响应实例 */
	@Override
	public final void initViews() {
		this.setContentView(R.layout.trademenu_layout);
		CustomTitle titleBar = (CustomTitle) this.findViewById(R.id.mainmenu_upbar);
		titleBar.setTitleText("信用交易");
		this.listView = (ListView) this.findViewById(R.id.TradeMenu_ListView);
		this.menuAdapter = new MenuAdapter(this, this.items);
		this.listView.setAdapter(this.menuAdapter);
		// The listener comes from the field initializer, so it already exists when it is attached
		// here.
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
	 * Empty, so no network reply changes this screen.
	 */
	@Override
	public final void handleResponse(NetworkResponse response) {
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
