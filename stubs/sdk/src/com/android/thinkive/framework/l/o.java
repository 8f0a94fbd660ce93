/*
 * Stand-in for the thinkive SDK's log helper l.o (outside code that no registry serves).
 */
package com.android.thinkive.framework.l;

import android.util.Log;

public class o {

	public static void a(String message, Exception e) {
		Log.e("thinkive", message, e);
	}
}
