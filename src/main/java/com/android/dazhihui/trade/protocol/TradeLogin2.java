/*
 * Holds the trade session as shared static state. saveSession keeps the login's packet, and
 * createPacket copies its header fields into each new request, so every request carries the login
 * fields. clearSession drops the packet and marks the session inactive, which isLoggedOut then
 * reports. The server date saved by saveLogin drives the trade date and the default one-month
 * query period. The rest are formatting helpers for accounts, numbers, prices and market names.
 */
package com.android.dazhihui.trade.protocol;

import android.content.Context;
import android.content.Intent;

import com.android.dazhihui.trade.TradeLogin;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** The trade session: the fields of the last login, copied into every later request. */
public class TradeLogin2 {

	/**
	 * Kept by reference; later requests copy its header, so edits to one request never reach it.
	 */
	private static TradePacket session;

	public static boolean sessionActive;

	/** The shareholder accounts of the login: rows of [market 1021, account 1019, preferred flag 1394]. */
	public static String[][] sessionAccounts;
	/** The server's date (yyyyMMdd) and time at the login. */
	public static String serverDate;
	public static String serverTime;

	/** Keeps the fields of the given packet as the session; null drops it. */
	public static void saveSession(TradePacket packet) {
		session = packet;
	}

	public static void saveLogin(String date, String time) {
		serverDate = date;
		serverTime = time;
	}

	/** The account number with all but its first two and last two characters shown as '*'. */
	public static String maskAccount(String account) {
		StringBuilder text = new StringBuilder(account);
		// Only the middle is masked, so "12345678" becomes "12****78"; four or fewer characters
		// stay unchanged.
		for (int i = 2; i < text.length() - 2; i++) {
			text.setCharAt(i, '*');
		}
		return text.toString();
	}

	public static void clearSession() {
		session = null;
		sessionActive = false;
	}

	/** A request of the given function with the session fields. */
	public static TradePacket createPacket(String functionId) {
		TradePacket packet = new TradePacket(functionId);
		if (session != null) {
			// The function id was put first, and putAll leaves that key first in the send order. A
			// session field with the same id still replaces its value.
			packet.header.putAll(session.header);
		}
		return packet;
	}

	/** The value rounded to the given number of decimals; "0" when it is no number. */
	public static String scaleValue(String value, int scale) {
		try {
			// HALF_UP: "1.235" at scale 2 gives "1.24". A null value throws NullPointerException
			// on trim(), which the catch turns into "0", as it does for non-numbers.
			return new BigDecimal(value.trim()).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
		} catch (RuntimeException e) {
			return "0";
		}
	}

	/** A price in its plain form, without trailing zeros. */
	public static String formatPrice(String price) {
		// toPlainString keeps "100" from showing as "1E+2" after stripping zeros. A non-number
		// throws NumberFormatException here, uncaught.
		return new BigDecimal(price).stripTrailingZeros().toPlainString();
	}

	/** Market (account type, 1021) codes and names, as the login screen lists them. */
	private static final String[][] marketNames = { { "0", "资金帐户" }, { "1", "客户号" }, { "2", "深圳A股" },
			{ "3", "上海A股" }, { "4", "深圳B股" }, { "5", "上海B股" }, { "9", "A股特别转让" }, { "10", "B股特别转让" } };

	/** The name of a market code; an unknown code is returned as it is. */
	public static String getMarketName(String code) {
		for (String[] market : marketNames) {
			if (market[0].equals(code)) {
				return market[1];
			}
		}
		return code;
	}

	/** Opens the trade login. */
	public static void start(Context context) {
		context.startActivity(new Intent(context, TradeLogin.class));
	}

	public static boolean isLoggedOut() {
		return !sessionActive;
	}

	/** The trade date (yyyyMMdd): the server's date at the login, else today. */
	public static String getTradeDate() {
		// A longer server date is cut to its first eight characters; a null or shorter one falls
		// back to the device's today.
		if (serverDate != null && serverDate.length() >= 8) {
			return serverDate.substring(0, 8);
		}
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	/** Start of the default query period (yyyyMMdd): one month before the trade date. */
	public static String getStartDate() {
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(new SimpleDateFormat("yyyyMMdd").parse(getTradeDate()));
		} catch (ParseException e) {
			// today stays
		}
		// Calendar clamps a day past the end of the earlier month to that month's last day. After
		// a parse failure the month is taken off the current time.
		c.add(Calendar.MONTH, -1);
		return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
	}

	/** End of the default query period (yyyyMMdd): the trade date. */
	public static String getEndDate() {
		return getTradeDate();
	}

	/** Text colour of a table column: the first column yellow, the others white. */
	public static int getColumnStyle(int column) {
		// ARGB ints with full alpha 0xFF.
		return column == 0 ? 0xFFFFFF00 : 0xFFFFFFFF;
	}
}
