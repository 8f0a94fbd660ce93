/*
 * Widens the login's 1325 list with the five fund reply codes. The leading count is raised by
 * five, and the codes are appended after the existing entries.
 */
package com.android.dazhihui.trade.screen;

import com.android.dazhihui.trade.protocol.TradePacket;

/**
 * The fund requests' part of the login: the reply codes whose column specs the login asks for
 * (in 1325), and the column specs it hands back. The list gets the reply codes of the TianFu fund
 * queries (12345, 12347) and of the e-contract queries (12437, 12439, 12441); their screens read
 * the specs from the login's cache (AccountStore), so no columns are kept here.
 */
public class FundRequests {

	private static final String CODES = "12345,12347,12437,12439,12441";

	/** "3,a,b" becomes "8,a,b,12345,...": the count grows by the five codes added at the end. */
	public static TradePacket appendFields(TradePacket packet) {
		// The packet must carry 1325 as "count,..." with a numeric count. A missing value or one
		// without a comma throws.
		String list = packet.getValue("1325");
		int comma = list.indexOf(",");
		// Each call adds five more, so a second call on the same packet lists the codes twice.
		return packet.put("1325", (Integer.parseInt(list.substring(0, comma)) + 5) + list.substring(comma) + "," + CODES);
	}

	public static void storeColumns(String code, String[] titles, String[] keys) {
	}
}
