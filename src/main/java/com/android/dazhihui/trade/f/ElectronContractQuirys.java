package com.android.dazhihui.trade.f;

import com.android.dazhihui.trade.AccountStore;
import com.android.dazhihui.trade.protocol.TradePacket;

/**
 * 电子合同 queries: mark_id 12436 (状态), 12438 (流水) or 12440 (撤销, which also gets the revoke code
 * mark_trade). The columns are the ones the login cached for the reply code.
 */
public class ElectronContractQuirys extends AbstractQuirys {

	private int columnIndex() {
		if (AccountStore.codeNames != null) {
			for (int i = 0; i < AccountStore.codeNames.length; i++) {
				if (String.valueOf(markId + 1).equals(AccountStore.codeNames[i])) {
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	protected final void onQueryStart() {
		sendQuery();
	}

	@Override
	protected final void handleResult(Object response) {
	}

	@Override
	public final String[] getColumnNames(int screenId) {
		int i = columnIndex();
		return i < 0 ? null : AccountStore.valueTables[i];
	}

	@Override
	public final String[] getColumnKeys(int screenId) {
		int i = columnIndex();
		return i < 0 ? null : AccountStore.keyTables[i];
	}

	@Override
	protected final void handleRequest(String key, TradePacket requestData) {
	}

	@Override
	protected final String getQueryTitle() {
		return null;
	}

	@Override
	protected final String getQuerySubtitle() {
		return null;
	}
}
