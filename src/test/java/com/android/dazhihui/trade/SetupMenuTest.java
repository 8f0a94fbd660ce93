/*
 * Covers the setup menu's password and account items, and the first item and item count of several
 * flat menus. The first test logs in first because switching the account must end a session.
 */
package com.android.dazhihui.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.android.dazhihui.Screens;
import com.android.dazhihui.ServerCase;
import com.android.dazhihui.trade.f.AccountPass;
import com.android.dazhihui.trade.f.MarComQuiry;
import com.android.dazhihui.trade.f.MarCreTrade;
import com.android.dazhihui.trade.protocol.TradeLogin2;
import com.huarongzq.dzh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetupMenuTest extends ServerCase {

	@Test
	public void itsItemsChangeThePasswordOrTheAccount() throws Exception {
		Screens.login(server, "10000001", "123456", false);
		SetupMenu menu = Robolectric.buildActivity(SetupMenu.class).setup().get();
		ListView list = (ListView) menu.findViewById(R.id.TradeMenu_ListView);
		// Only the started intent is inspected; the password activity itself is never built.
		shadowOf(list).performItemClick(1);
		Intent pass = shadowOf(menu).getNextStartedActivity();
		assertEquals(AccountPass.class.getName(), pass.getComponent().getClassName());
		assertEquals(3086, pass.getIntExtra("screenId", 0));

		// Item 2 asks for confirmation; accepting ends the session, starts the login and finishes
		// the menu.
		shadowOf(list).performItemClick(2);
		Screens.press(AlertDialog.BUTTON_POSITIVE);
		assertFalse(TradeLogin2.sessionActive);
		assertEquals(TradeLogin.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void theFlatMenusShowTheirItems() {
		// Each row holds the menu class, its list view id, the expected first item text and the
		// item count.
		Object[][] menus = { { HistoryMenu.class, R.id.TradeMenu_ListView, "历史成交查询", 5 },
				{ NewShareMenu.class, R.id.IFundMenu_ListView, "1.新股申购", 4 },
				{ ThreeTradeMenu.class, R.id.TradeMenu_ListView, "1.意向买入", 7 },
				{ MarComQuiry.class, R.id.TradeMenu_ListView, "资金查询", 12 },
				{ MarCreTrade.class, R.id.TradeMenu_ListView, "融资买入", 6 } };
		for (Object[] menu : menus) {
			// asSubclass turns the Class<?> held in the Object array into an Activity class, which
			// buildActivity requires.
			ListView list = (ListView) Robolectric.buildActivity(((Class<?>) menu[0]).asSubclass(android.app.Activity.class)).setup().get()
					.findViewById((Integer) menu[1]);
			assertEquals(menu[2], list.getAdapter().getItem(0).toString());
			assertEquals(menu[3], list.getAdapter().getCount());
		}
	}
}
