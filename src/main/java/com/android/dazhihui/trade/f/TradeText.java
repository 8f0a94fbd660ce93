package com.android.dazhihui.trade.f;

import android.view.Menu;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetworkResponse;
import com.huarongzq.dzh.R;

/** Shows the text handed over in the extra "str" (a table row in full). */
public class TradeText extends WindowsManager {

	@Override
	public final void initViews() {
		setContentView(R.layout.trade_text);
		TextView show = (TextView) findViewById(R.id.show);
		show.setText(getIntent().getStringExtra("str"));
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
	public final void onNetError() {
	}

	@Override
	public final void onWindowPause() {
	}
}
