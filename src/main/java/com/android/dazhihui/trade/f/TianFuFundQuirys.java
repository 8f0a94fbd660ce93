/*
 * Query screen whose only change to the shared request is an optional date range.
 */
package com.android.dazhihui.trade.f;

import com.android.dazhihui.trade.protocol.TradeLogin2;
import com.android.dazhihui.trade.protocol.TradePacket;

/**
 * 实时申赎货币基金 queries: mark_id 12344 (当日委托, 撤单) or 12346 (历史委托, with mark_history, which
 * sends the date range). The columns are the ones the login cached for the reply code.
 */
public class TianFuFundQuirys extends AbstractQuirys {

	@Override
	protected final void handleRequest(String key, TradePacket requestData) {
		// When mark_history is true, 1022 and 1023 get the login's start and end dates; otherwise
		// the request goes out as built.
		if (getIntent().getBooleanExtra("mark_history", false)) {
			requestData.put("1022", TradeLogin2.getStartDate()).put("1023", TradeLogin2.getEndDate());
		}
	}
}
