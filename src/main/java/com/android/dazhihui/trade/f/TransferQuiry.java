/*
 * Static holder for one login value; it stays null until assigned.
 */
package com.android.dazhihui.trade.f;

/** The transfer query setting of the login (1403). */
public class TransferQuiry {

	public static String transferStatus;
}
