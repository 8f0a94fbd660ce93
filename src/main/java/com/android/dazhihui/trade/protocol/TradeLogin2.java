package com.android.dazhihui.trade.protocol;

/** The trade session: the fields of the last login, copied into every later request. */
public class TradeLogin2 {

	private static TradePacket session;

	public static boolean sessionActive;

	/** Keeps the fields of the given packet as the session; null drops it. */
	public static void saveSession(TradePacket packet) {
		session = packet;
	}

	public static void clearSession() {
		session = null;
		sessionActive = false;
	}

	/** A request of the given function with the session fields. */
	public static TradePacket createPacket(String functionId) {
		TradePacket packet = new TradePacket(functionId);
		if (session != null) {
			packet.header.putAll(session.header);
		}
		return packet;
	}
}
