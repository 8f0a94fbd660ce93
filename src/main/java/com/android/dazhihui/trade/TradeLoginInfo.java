/*
 * Shows login notice rows from the static loginInfoRows in a list with a confirm button and sets
 * loginShown. It can also send a risk-level query whose reply is shown as a message. A network
 * error after that query becomes a one-time timeout toast on the next timer tick, passed along
 * through the requestSent and timeoutPending flags.
 */
package com.android.dazhihui.trade;

import android.view.Gravity;
import android.view.Menu;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetworkRequest;
import com.android.dazhihui.net.NetworkResponse;
import com.android.dazhihui.util.StringUtils;
import com.android.dazhihui.trade.protocol.RequestItem;
import com.android.dazhihui.trade.protocol.TradeLogin2;
import com.android.dazhihui.trade.protocol.TradePacket;
import com.android.dazhihui.widget.CustomTitle;
import com.huarongzq.dzh.R;

/**
 * Show login info.
 */
public class TradeLoginInfo extends WindowsManager {
	/**
	 * Set to true in initViews; TradeMenu.logout resets it to false.
	 */
	public static boolean loginShown = false;
	
	private boolean requestSent;
	private boolean timeoutPending;
	private CustomTitle titleBar;
	private ListView listView;
	private Button confirmButton;
	/**
	 * Read by initViews when the list adapter is built.
	 */
	public static String[][]	loginInfoRows;
	
	public static void clearState() {}
	
	@Override
	public final void initViews() {
		loginShown = true;
		setContentView(R.layout.tradelogininfo_layout);
		
		titleBar = (CustomTitle)findViewById(R.id.mainmenu_upbar);
		titleBar.setTitleText("登录提示");
		
		listView = (ListView)findViewById(R.id.list_view);
		LoginInfoAdapter adapter = new LoginInfoAdapter(this, this, loginInfoRows);
		listView.setAdapter(adapter);

		confirmButton = (Button)findViewById(R.id.btn1);
		confirmButton.setOnClickListener(new LoginConfirmListener(this));
	}

	@Override
	public final void handleMenuItem(int id) {
	}

	@Override
	public final void onCreateMenu(Menu menu) {
	}

	@Override
	public final void handleResponse(NetworkResponse response) {
		RequestItem[] requestItems = response.getRequestItems();
		int requestCode = response.getRequestCode();
		// Responses with code -1369 are ignored. Any other code with no items gets a
		// connection-failure toast.
		if (requestCode != -1369) {
	        if (requestItems == null) {
	            Toast toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
	            toast.setGravity(Gravity.CENTER, 0, 0);
	            toast.show();
	        } else {
	            // Only the first item is read, which matches the single-item request sent by
	            // queryRiskLevel.
	            RequestItem requestItem = requestItems[0];
	            TradePacket packet = TradePacket.parse(requestItem.getData());
	            if (!packet.isSuccess()) {
	            	showMessage(packet.getErrorMessage());
	                return;
	            }
				// Code 2 is the reply to queryRiskLevel, and its field 1208 is shown. A successful
				// reply with any other code shows nothing.
				if (requestCode == 2) {
					showMessage(packet.getValue(0, "1208"));
					return;
				}
	        }
		}
	}
	
	public final void queryRiskLevel() {
		// Query the risk level.
		String assessmentId = StringUtils.normalize(FundMenu.riskAssessmentId);
		TradePacket packet = TradeLogin2.createPacket("12362").put("1322", assessmentId);
		RequestItem[] items = new RequestItem[1];
		items[0] = new RequestItem(packet.toBytes());
		// Request id 2 here must match the branch in handleResponse.
		requestSent = true;
		sendRequest(new NetworkRequest(items, 0x5208, screenId), 2);
	}
	
	@Override
	public final void onTimer() {
		// Shows the toast at most once for each onNetError that found requestSent set.
		if (timeoutPending) {
			Toast toast =Toast.makeText(this, "  网络连接超时请重试......", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			timeoutPending = false;
		}
	}

	@Override
	public final void onNetError() {
		// Only an error while a query is outstanding arms the toast. Clearing requestSent means a
		// second error before the next send arms nothing new.
		if (requestSent) {
			timeoutPending = true;
			requestSent = false;
		}
	}

	@Override
	public final void onWindowPause() {
	}
	
}
