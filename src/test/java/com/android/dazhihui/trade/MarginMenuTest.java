/*
 * Checks the margin trade menu after a margin login: that its items start the right screens, and
 * that the switch-account and quit items end the session. setUp keeps the menu and its expandable
 * list in fields, and items are found by their exact labels.
 */
package com.android.dazhihui.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import com.android.dazhihui.Screens;
import com.android.dazhihui.ServerCase;
import com.android.dazhihui.trade.f.AccountPass;
import com.android.dazhihui.trade.f.MarColTransfer;
import com.android.dazhihui.trade.f.MarContrQue;
import com.android.dazhihui.trade.f.PayMarginInterest;
import com.android.dazhihui.trade.protocol.TradeLogin2;
import com.huarongzq.dzh.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarginMenuTest extends ServerCase {

	private MarginMenu menu;
	private ExpandableListView list;

	@Before
	public void setUp() throws Exception {
		// The true flag yields the margin menu, as the cast shows.
		menu = (MarginMenu) Screens.login(server, "10000001", "123456", true);
		list = (ExpandableListView) menu.findViewById(R.id.listview);
	}

	@Test
	public void itemsOpenTheirScreens() throws Exception {
		Screens.tap(list, "归还融券息费");
		assertEquals(PayMarginInterest.class, Screens.next(menu).getClass());
		// This label carries a trailing space and must be matched exactly.
		Screens.tap(list, "合约查询 ");
		assertEquals(MarContrQue.class, Screens.next(menu).getClass());
		Screens.tap(list, "担保品转入");
		Activity transfer = Screens.next(menu);
		assertEquals(MarColTransfer.class, transfer.getClass());
		// The transfer-in and transfer-out items open the same screen, told apart by the
		// preselected spinner entry.
		assertEquals("担保品转入", ((Spinner) transfer.findViewById(R.id.Spinner1)).getSelectedItem());
		Screens.tap(list, "担保品转出");
		assertEquals("担保品转出", ((Spinner) Screens.next(menu).findViewById(R.id.Spinner1)).getSelectedItem());
		Screens.tap(list, "修改交易密码");
		assertEquals(AccountPass.class, Screens.next(menu).getClass());
	}

	@Test
	public void changingTheAccountLogsOutAndOpensTheLogin() throws Exception {
		Screens.tap(list, "切换账号");
		// Confirming the dialog ends the session and starts the login screen.
		Screens.press(AlertDialog.BUTTON_POSITIVE);
		assertFalse(TradeLogin2.sessionActive);
		assertEquals(TradeLogin.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void quitLogsOutAndCloses() throws Exception {
		Screens.tap(list, "退出");
		Screens.press(AlertDialog.BUTTON_POSITIVE);
		assertFalse(TradeLogin2.sessionActive);
		// Quit ends the session and finishes the menu itself.
		assertTrue(menu.isFinishing());
	}
}
