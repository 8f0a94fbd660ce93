/*
 * Holds the bank-transfer settings in static fields shared by all callers; isEnabled reports
 * transferAllowed, which is false until something sets it.
 */
package com.android.dazhihui.trade;

/** The bank-transfer settings of the login (1563, 1562, 1570). */
public class TransferMenu {

	/** 1563 = 1: transfers are offered. */
	public static boolean transferAllowed;
	/** 1562: 0 or 1. */
	public static int transferType;
	/** 1570: the transfer notice. */
	public static String transferNotice;

	public static boolean isEnabled() {
		return transferAllowed;
	}
}
