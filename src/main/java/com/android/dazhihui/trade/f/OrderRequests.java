/*
 * Hooks that the login calls for this group: appendFields returns the same packet unchanged, and
 * storeColumns discards the titles and keys it is given.
 */
package com.android.dazhihui.trade.f;

import com.android.dazhihui.trade.protocol.TradePacket;

/**
 * The order requests' part of the login: the reply codes whose column specs the login asks for
 * (in 1325), and the column specs it hands back. No reply code of this group is listed in this
 * build, so the login list stays as it is and no columns are kept.
 */
public class OrderRequests {

	public static TradePacket appendFields(TradePacket packet) {
		return packet;
	}

	public static void storeColumns(String code, String[] titles, String[] keys) {
	}
}
