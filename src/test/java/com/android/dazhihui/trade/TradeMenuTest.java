/*
 * Checks the cash trade menu: which groups it shows for different accounts, which groups start
 * expanded, where its items lead, the four outcomes of the xiaoWeiRongName entry, and the logout
 * items. Each account number maps to a server-side profile, so the expected menu follows from the
 * account that opens it.
 */
package com.android.dazhihui.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.android.dazhihui.Screens;
import com.android.dazhihui.ServerCase;
import com.android.dazhihui.model.GroupItem;
import com.android.dazhihui.trade.f.AccountPass;
import com.android.dazhihui.trade.f.ElectronSgin;
import com.android.dazhihui.trade.f.xwr.XwrTradeMenu;
import com.android.dazhihui.trade.f.xwr.XwrZxsx;
import com.android.dazhihui.trade.protocol.TradeLogin2;
import com.huarongzq.dzh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TradeMenuTest extends ServerCase {

	private TradeMenu open(String account, String password) throws Exception {
		return (TradeMenu) Screens.login(server, account, password, false);
	}

	private static ExpandableListView list(Activity menu) {
		return (ExpandableListView) menu.findViewById(R.id.listview);
	}

	/**
	 * Joins the group names with spaces and trims the trailing one, so a whole menu compares as
	 * one string.
	 */
	private static String groups(TradeMenu menu) {
		ExpandableListAdapter adapter = list(menu).getExpandableListAdapter();
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			names.append(((GroupItem) adapter.getGroup(i)).getName()).append(' ');
		}
		return names.toString().trim();
	}

	@Test
	public void aCashLoginShowsTheSevenGroupsWithOrdersAndQueriesOpen() throws Exception {
		TradeMenu menu = open("10000001", "123456");
		assertEquals("委托下单 新股申购 委托撤单 委托查询 银证转账 理财融资 系统设置", groups(menu));
		// Groups 0 and 3, orders and queries, start expanded; the transfer group at 4 does not.
		assertTrue(list(menu).isGroupExpanded(0));
		assertTrue(list(menu).isGroupExpanded(3));
		assertFalse(list(menu).isGroupExpanded(4));
	}

	@Test
	public void withoutBankTransfersTheTransferGroupIsDropped() throws Exception {
		TradeMenu menu = open("10000002", "654321");
		// Account 10000002 has no bank transfers; the query group stays at index 3 and stays
		// expanded because the dropped group came after it.
		assertEquals("委托下单 新股申购 委托撤单 委托查询 理财融资 系统设置", groups(menu));
		assertTrue(list(menu).isGroupExpanded(3));
	}

	@Test
	public void itemsOpenTheirScreens() throws Exception {
		TradeMenu menu = open("10000001", "123456");
		Screens.tap(list(menu), "开放基金");
		assertEquals(FundMenu.class, Screens.next(menu).getClass());
		Screens.tap(list(menu), "报价回购");
		assertEquals(OfferRepurchaseMenu.class, Screens.next(menu).getClass());
		Screens.tap(list(menu), "修改交易密码");
		assertEquals(AccountPass.class, Screens.next(menu).getClass());
	}

	@Test
	public void xiaoWeiRongOpensItsMenuForACreditedAccount() throws Exception {
		TradeMenu menu = open("10000001", "123456");
		Screens.tap(list(menu), XwrTradeMenu.xiaoWeiRongName);
		assertEquals(XwrTradeMenu.class, Screens.next(menu).getClass());
	}

	@Test
	public void xiaoWeiRongWithoutCreditLeadsToTheCreditCheck() throws Exception {
		// 10000003 has no credit, so a dialog offers the credit check, and confirming it opens
		// XwrZxsx with type 2.
		TradeMenu menu = open("10000003", "111111");
		Screens.tap(list(menu), XwrTradeMenu.xiaoWeiRongName);
		Screens.idleUntil(() -> Screens.dialogMessage() != null);
		assertTrue(Screens.dialogMessage().contains("征信授信"));
		Screens.press(AlertDialog.BUTTON_POSITIVE);
		Activity next = Screens.next(menu);
		assertEquals(XwrZxsx.class, next.getClass());
		assertEquals(2, next.getIntent().getIntExtra("type", 0));
	}

	@Test
	public void xiaoWeiRongWithOnlyTheAgreementUnsignedOpensTheAgreement() throws Exception {
		// For 10000005 only the agreement is unsigned, so the signing screen opens at once.
		TradeMenu menu = open("10000005", "333333");
		Screens.tap(list(menu), XwrTradeMenu.xiaoWeiRongName);
		assertEquals(ElectronSgin.class, Screens.next(menu).getClass());
	}

	@Test
	public void xiaoWeiRongForANonPersonalCustomerSendsToTheCounter() throws Exception {
		// 10000002 is not a personal customer; the message must match exactly, trailing space
		// included.
		TradeMenu menu = open("10000002", "654321");
		Screens.tap(list(menu), XwrTradeMenu.xiaoWeiRongName);
		Screens.idleUntil(() -> Screens.dialogMessage() != null);
		assertEquals("非个人客户，需柜台办理授信操作！ ", Screens.dialogMessage());
	}

	@Test
	public void changingTheAccountLogsOutAndOpensTheLogin() throws Exception {
		TradeMenu menu = open("10000001", "123456");
		Screens.tap(list(menu), "切换账号");
		Screens.press(AlertDialog.BUTTON_POSITIVE);
		assertFalse(TradeLogin2.sessionActive);
		assertEquals(TradeLogin.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void quitAsksThenLogsOutAndCloses() throws Exception {
		TradeMenu menu = open("10000001", "123456");
		Screens.tap(list(menu), "退出");
		// Declining the quit dialog keeps the session; only accepting ends it and finishes the
		// menu.
		Screens.press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(TradeLogin2.sessionActive);
		Screens.tap(list(menu), "退出");
		Screens.press(AlertDialog.BUTTON_POSITIVE);
		assertFalse(TradeLogin2.sessionActive);
		assertTrue(menu.isFinishing());
	}
}
