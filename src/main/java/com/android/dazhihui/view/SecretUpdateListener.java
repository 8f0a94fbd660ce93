/*
 * Joins each edited host and port as "host:port" from trimmed text and sets them as the market and
 * trade addresses. The checkbox decides whether the pair is also kept in
 * AccountStore.savedAddresses or that field is cleared to null. The store is then saved and
 * closed, and the screen finished.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.android.dazhihui.AppState;
import com.android.dazhihui.trade.AccountStore;

/** Takes the edited market and trade addresses; when ticked, keeps them in the account store. */
class SecretUpdateListener implements View.OnClickListener {

	private final ScrectScreen screen;
	private final CheckBox checkBox;
	private final EditText marketHost;
	private final EditText marketPort;
	private final EditText tradeHost;
	private final EditText tradePort;

	SecretUpdateListener(ScrectScreen screen, CheckBox checkBox, EditText marketHost, EditText marketPort,
			EditText tradeHost, EditText tradePort) {
		this.screen = screen;
		this.checkBox = checkBox;
		this.marketHost = marketHost;
		this.marketPort = marketPort;
		this.tradeHost = tradeHost;
		this.tradePort = tradePort;
	}

	public void onClick(View v) {
		// AppState takes the new addresses whether or not the box is ticked; empty fields give
		// ":".
		AppState.marketAddress = marketHost.getText().toString().trim() + ":" + marketPort.getText().toString().trim();
		AppState.tradeAddress = tradeHost.getText().toString().trim() + ":" + tradePort.getText().toString().trim();
		// Unticked clears any kept pair, and the store is then saved with savedAddresses null.
		AccountStore.savedAddresses = checkBox.isChecked() ? new String[] { AppState.marketAddress, AppState.tradeAddress } : null;
		AccountStore store = new AccountStore(screen);
		store.save(36);
		// The store is closed before the screen finishes, as with the other store writes.
		store.close();
		screen.finish();
	}
}
