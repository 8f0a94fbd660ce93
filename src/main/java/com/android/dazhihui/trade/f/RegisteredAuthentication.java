/*
 * Static holder for one login value; it stays null until assigned.
 */
package com.android.dazhihui.trade.f;

/** The registered-authentication flag of the login (1460). */
public class RegisteredAuthentication {

	public static String authFlag;
}
