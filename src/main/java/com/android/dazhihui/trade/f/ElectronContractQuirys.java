/*
 * Adds a revoke step to the shared query screen: a tapped row becomes a confirmation built from
 * the cached columns, and a confirmed dialog sends that row back as a trade packet. Request code 1
 * sets the revoke reply apart from ordinary query replies, and AbstractQuirys handles everything
 * else, including the query itself.
 */
package com.android.dazhihui.trade.f;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.android.dazhihui.net.NetworkRequest;
import com.android.dazhihui.net.NetworkResponse;
import com.android.dazhihui.trade.protocol.RequestItem;
import com.android.dazhihui.trade.protocol.TradeLogin2;
import com.android.dazhihui.trade.protocol.TradePacket;

/**
 * 电子合同 queries: mark_id 12436 (状态), 12438 (流水) or 12440 (撤销, which also gets the revoke code
 * mark_trade). The columns are the ones the login cached for the reply code. With mark_trade a
 * tapped row, once confirmed, goes out under that code with its fields; the answer is shown and the
 * query runs again.
 */
public class ElectronContractQuirys extends AbstractQuirys {

	@Override
	public final void onRowSelected() {
		// Without mark_trade, where 0 means the extra is absent, the status and flow queries
		// ignore row taps.
		if (getIntent().getIntExtra("mark_trade", 0) == 0) {
			return;
		}
		String[] names = getColumnNames(screenId);
		String[] keys = getColumnKeys(screenId);
		StringBuilder message = new StringBuilder();
		// names and keys both come from the column cache for screenId, so index i pairs a title
		// with its field; each line reads "title：value", with the value taken from row selectedRow
		// of shownPacket.
		for (int i = 0; i < keys.length; i++) {
			message.append(names[i]).append("：").append(shownPacket.getValue(selectedRow, keys[i])).append("\n");
		}
		new AlertDialog.Builder(this).setTitle("提示").setMessage(message.append("确定撤销该电子合同？"))
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						sendTrade();
					}
				}).setNegativeButton("取消", null).show();
	}

	/** Sends mark_trade with the fields of the selected row, under request code 1. */
	final void sendTrade() {
		// The int extra is turned into the packet's function code string; every displayed column
		// key is copied with the tapped row's value, so the server gets the same fields the user
		// saw.
		TradePacket packet = TradeLogin2.createPacket(String.valueOf(getIntent().getIntExtra("mark_trade", 0)));
		for (String key : getColumnKeys(screenId)) {
			packet.put(key, shownPacket.getValue(selectedRow, key));
		}
		RequestItem[] items = { new RequestItem(packet.toBytes()) };
		// Request code 1 lets handleResponse below tell this reply from query replies.
		sendRequest(new NetworkRequest(items, 0x5208, screenId), 1);
	}

	@Override
	public final void handleResponse(NetworkResponse response) {
		// Any other request code is a query reply and goes to the shared handling.
		if (response.getRequestCode() != 1) {
			super.handleResponse(response);
			return;
		}
		RequestItem[] items = response.getRequestItems();
		// Null items mean the connection failed; nothing is shown then and the list stays as it
		// was.
		if (items != null) {
			TradePacket packet = TradePacket.parse(items[0].getData());
			// A success shows the server text under 1208 and runs the query again so the list
			// shows the contract's new state; a failure shows the packet's error message and
			// leaves the list as it is.
			showMessage(packet.isSuccess() ? packet.getValue("1208") : packet.getErrorMessage());
			if (packet.isSuccess()) {
				sendQuery();
			}
		}
	}
}
