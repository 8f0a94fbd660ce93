/*
 * Starts the risk-level query of the TradeLoginInfo screen when its confirm button is clicked.
 */
package com.android.dazhihui.trade;

import android.view.View;

class LoginConfirmListener implements View.OnClickListener {

	private final TradeLoginInfo info;

	LoginConfirmListener(TradeLoginInfo info) {
		this.info = info;
	}

	public void onClick(View v) {
		info.queryRiskLevel();
	}
}
