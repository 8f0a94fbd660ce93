/*
 * Static holder for one login value; it stays null until assigned.
 */
package com.android.dazhihui.trade.f;

/** The history query setting of the login (1402). */
public class HistoryQuiry {

	public static String historyStatus;
}
