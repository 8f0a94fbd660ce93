/*
 * Opens the money fund entry screen through the calling menu, passing the entry type and the
 * display name as extras.
 */
package com.android.dazhihui.trade.f;

import android.os.Bundle;

import com.android.dazhihui.PlainScreen;
import com.android.dazhihui.trade.TianFuFundMenu;

/** 货币基金申购 (type 0) and 赎回 (type 1): shows the title it is given; its content is not part of this program. */
public class TianFuFundEntrust extends PlainScreen {

	public static void start(TianFuFundMenu menu, int type, String name) {
		Bundle bundle = new Bundle();
		// The type goes under "type" and the name under "mark_name"; the menu's startScreen opens
		// the class with that bundle.
		bundle.putInt("type", type);
		bundle.putString("mark_name", name);
		menu.startScreen(TianFuFundEntrust.class, bundle);
	}
}
