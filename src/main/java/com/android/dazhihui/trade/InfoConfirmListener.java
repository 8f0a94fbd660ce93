package com.android.dazhihui.trade;

import android.content.DialogInterface;
import android.os.Bundle;

import com.android.dazhihui.trade.f.xwr.XwrZxsx;

/**
 * On confirmation, opens the XwrZxsx screen from TradeMenu through startScreen, passing a Bundle
 * whose int entry "type" is 2.
 */
class InfoConfirmListener implements DialogInterface.OnClickListener {

	private final TradeMenu menu;

	InfoConfirmListener(TradeMenu menu) {
		this.menu = menu;
	}

	public void onClick(DialogInterface dialog, int which) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", 2);
		menu.startScreen(XwrZxsx.class, bundle);
	}
}
