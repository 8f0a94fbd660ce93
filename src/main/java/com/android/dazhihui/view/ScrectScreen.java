/*
 * Shows the market, trade and dispatch server addresses, and in edit mode lets the user change the
 * market and trade ones. The boolean extra "updata" chooses the mode. Edit mode hides the info
 * table, splits each host:port address into two text fields and passes them with the check box to
 * SecretUpdateListener. Info mode fills read-only labels, including the first registered phone
 * number. Both modes read shared static state in AppState, AccountStore and ServerConfig, and the
 * back button uses SecretBackListener.
 */
package com.android.dazhihui.view;

import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.android.dazhihui.AppState;
import com.android.dazhihui.ServerConfig;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetworkResponse;
import com.android.dazhihui.trade.AccountStore;
import com.huarongzq.dzh.R;

public class ScrectScreen extends WindowsManager {
	@Override
	public void initViews() {
		screenId = 500;
		// The intent must carry extras, since getExtras() is read without a null check; a missing
		// flag reads as false and gives the info view.
		boolean modify = getIntent().getExtras().getBoolean("updata");
		setContentView(R.layout.secret);

		if (modify) {
			((TextView) findViewById(R.id.middle_title_name_txt))
			.setText("修改服务器地址");
			((TableLayout)findViewById(R.id.sce_table)).setVisibility(View.GONE);

			((RelativeLayout)findViewById(R.id.update_layout)).setVisibility(View.VISIBLE);
			
			/*
			 *   调度服务器地址，没有支持修改
			 */
			TextView ip_hang = (TextView) findViewById(R.id.ip_hangqing);
			TextView ip_trade = (TextView) findViewById(R.id.ip_trade);
			TextView ip_diaodu = (TextView) findViewById(R.id.ip_diaodu);
			// AccountStore.dispatchIndex must be a valid index into ServerConfig.dispatchServers,
			// here and in the info view.
			ip_diaodu.setText(ServerConfig.dispatchServers[AccountStore.dispatchIndex]);
			ip_hang.setText(AppState.marketAddress);
			ip_trade.setText(AppState.tradeAddress);

			CheckBox checkBox = (CheckBox) findViewById(R.id.check_btn);
			// The box starts checked only when exactly two saved addresses are stored.
			if (AccountStore.savedAddresses != null && AccountStore.savedAddresses.length == 2) {
				checkBox.setChecked(true);
			}

			String[] ip_h_s = AppState.marketAddress.split(":");
			EditText e_h1 = (EditText) findViewById(R.id.update_hang1);
			e_h1.setText(ip_h_s[0]);
			EditText e_h2 = (EditText) findViewById(R.id.update_hang2);
			e_h2.setText(ip_h_s[1]);

			String[] ip_t_s = AppState.tradeAddress.split(":");
			EditText e_t1 = (EditText) findViewById(R.id.update_trade1);
			e_t1.setText(ip_t_s[0]);
			EditText e_t2 = (EditText) findViewById(R.id.update_trade2);
			e_t2.setText(ip_t_s[1]);

			Button btn = (Button) findViewById(R.id.update_btn);
			
			btn.setOnClickListener(new SecretUpdateListener( this ,checkBox , e_h1, e_h2, e_t1 ,e_t2));

		} else {
			((TextView) findViewById(R.id.sce_text_hangqing))
					.setText(AppState.marketAddress);
			((TextView) findViewById(R.id.sce_text_trade))
					.setText(AppState.tradeAddress);

			((TextView) findViewById(R.id.sce_text_diaodu)).setText(ServerConfig.dispatchServers[AccountStore.dispatchIndex]);
			
			TextView mTextView = (TextView) findViewById(R.id.sce_text_phone);
			// Shows the first stored phone number, or the unregistered text when the array is null
			// or empty.
			if (AccountStore.phoneNumbers != null
					&& AccountStore.phoneNumbers.length != 0) {
				mTextView.setText(String.valueOf(AccountStore.phoneNumbers[0]));
			} else {
				mTextView.setText("未注册");
			}
			((TextView) findViewById(R.id.sce_text_flag)).setText(String.valueOf(8621));
			((TextView) findViewById(R.id.sce_text_version)).setText("6.23");
			
			((TextView) findViewById(R.id.sce_text_apk)).setText("2014-09-19");

		}

		Button back_button = (Button) findViewById(R.id.back_button);

		back_button.setOnClickListener(new SecretBackListener(this));

	}

	@Override
	public void handleMenuItem(int id) {
	}

	@Override
	public void onCreateMenu(Menu menu) {
	}

	@Override
	public void handleResponse(NetworkResponse response) {
	}
	@Override
	public void onTimer() {
		
	}
	@Override
	public void onWindowPause() {
		
	}
	@Override
	public void onNetError() {
		
	}
	
}
