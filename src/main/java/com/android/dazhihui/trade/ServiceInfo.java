/*
 * Fetches a service text from the server and shows it. initViews encodes the current mobile
 * account's two entries into request item 1903 and sends it. handleResponse decodes one string
 * from the reply into the static serviceText and the text view.
 */
package com.android.dazhihui.trade;

import android.graphics.Color;
import android.view.Gravity;
import android.view.Menu;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.AppState;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetworkRequest;
import com.android.dazhihui.net.NetworkResponse;
import com.android.dazhihui.trade.protocol.TradeEncoder;
import com.android.dazhihui.trade.protocol.RequestItem;
import com.huarongzq.dzh.R;

public class ServiceInfo extends WindowsManager {

	private AccountStore accountStore;
	private TextView textView;
	private static String serviceText;

	@Override
	public final void initViews() {
		accountStore = new AccountStore(this);
		screenId = 3083;
		setContentView(R.layout.trade_text);

		textView = (TextView) findViewById(R.id.show);
		textView.setTextSize(20);
		textView.setTextColor(Color.WHITE);
		TradeEncoder encoder = new TradeEncoder(32);
		// AppState.accountIndex must be a valid row of mobileAccounts, and that row must have at
		// least two entries; they are encoded in this order.
		encoder.putString(AccountStore.mobileAccounts[AppState.accountIndex][0]);
		encoder.putString(AccountStore.mobileAccounts[AppState.accountIndex][1]);
		RequestItem[] items = { new RequestItem(1903, encoder.toBytes()) };
		sendRequest(new NetworkRequest(items, 1904, screenId));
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
	public final void handleMenuItem(int i) {
	}

	@Override
	public final void handleResponse(NetworkResponse response) {
		RequestItem items[] = response.getRequestItems();

		// A null item array means no usable reply: the user sees a short centred toast, and the
		// text stays as it was.
		if (items == null) {
			Toast toast = Toast.makeText(this, "读取失败", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			// Only the first item is read, and only when its id is 1903; an empty array would
			// throw here.
			RequestItem item = items[0];
			if (item.getId() == 1903) {
				TradeEncoder decoder = new TradeEncoder(item.getData());
				serviceText = decoder.getString();
				textView.setText(serviceText);
			}
		}
	}

	@Override
	public final void onCreateMenu(Menu menu) {
	}

}
