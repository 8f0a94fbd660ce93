/*
 * Shows a single record for the screen given by the "screenId" extra as a list: initViews sets the
 * title, headers and field keys, then sends one request with request code 0. handleResponse parses
 * the reply, copies the first row's fields into values in field-key order and attaches a new
 * CreditLimitAdapter to the list view. An empty reply shows a "no records" toast, and a failed
 * reply shows the server's error message.
 */
package com.android.dazhihui.trade.f.xwr;

import android.view.LayoutInflater;
import android.view.Menu;
import android.widget.ListView;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetworkRequest;
import com.android.dazhihui.net.NetworkResponse;
import com.android.dazhihui.trade.protocol.RequestItem;
import com.android.dazhihui.trade.protocol.TradeEncoder;
import com.android.dazhihui.trade.protocol.TradeLogin2;
import com.android.dazhihui.trade.protocol.TradePacket;
import com.android.dazhihui.widget.CustomTitle;
import com.huarongzq.dzh.R;

public class XwrQuiry2 extends WindowsManager {

	private String titleText;

	String[] headers = null;// 数据头
	private String[] fieldKeys = null;// 对应tag的值

	private CustomTitle title = null;
	private ListView listView=null;
	
	String[] values = null;

	private CreditLimitAdapter adapter = null;
	LayoutInflater inflater = null;
	
	@Override
	public final void initViews() {
		setContentView(R.layout.trade_xwr_inquiry2);
		title = (CustomTitle) findViewById(R.id.mainmenu_upbar);
		listView=(ListView) findViewById(R.id.lv_credit_limit);
		// The intent must carry extras, or this dereference throws.
		screenId = getIntent().getExtras().getInt("screenId");

		// Only id 12728 sets headers, field keys and title; the lines below rely on fieldKeys
		// being set here.
		if (screenId == 12728) {

			headers = XwrTradeMenu.limitTitles;
			fieldKeys = XwrTradeMenu.limitFieldIds;
			titleText = "额度信息查询";

		}
		title.setTitleText(titleText);

		// 初始化数据
		values = new String[fieldKeys.length];

		inflater = LayoutInflater.from(this);
		// 发送request包
		TradePacket pkt = TradeLogin2.createPacket(String.valueOf(screenId));
		pkt.put("2315", "0");
		RequestItem[] items = new RequestItem[] { new RequestItem(pkt.toBytes()) };
		sendRequest(new NetworkRequest(items, 21000, this.screenId), 0);
	}

	@Override
	public final void handleMenuItem(int id) {
	}

	@Override
	public final void onCreateMenu(Menu menu) {
	}

	@Override
	public final void handleResponse(NetworkResponse response) {
		RequestItem[] reqs = response.getRequestItems();
		if (response.getRequestCode() == -1369) {
			return;
		}
		// A missing item array means the connection failed; no retry is made.
		if (reqs == null) {
			showMessage("　　连接失败，请重试!");
			return;
		}
		if (response.getRequestCode() == 0) {
			if (reqs == null) {
				showMessage("　　连接失败，请重试!");
				return;
			}
			TradePacket pkt = TradePacket.parse(reqs[0].getData());
			TradeEncoder.decodeText(reqs[0].getData());

			if (!pkt.isSuccess()) {
				showMessage(pkt.getErrorMessage());
				return;
			}
			// 返回值
			int count = pkt.getRowCount();
			if (count == 0) {
				Toast.makeText(this, "无记录", Toast.LENGTH_LONG).show();
			} else if (count > 0) {

				// values is filled in fieldKeys order, so each entry lines up with headers by
				// index.
				for (int i = 0; i < fieldKeys.length; i++) {
					values[i] = pkt.getValue(0, fieldKeys[i]);
				}
				if (values == null || headers == null) {
					return;
				}else {
					// A new adapter is attached on every successful reply, replacing any earlier
					// one.
					adapter=new CreditLimitAdapter(this);
					listView.setAdapter(adapter);
				}
				return;

			}
		}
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
