/*
 * Opens the ETF, TianFu, electronic-contract and quote-repurchase menus after a cash login and
 * checks where each list item leads. tap clicks a row and returns the activity it started. rows
 * waits until a query screen's table is filled and returns its lines with the header first, so a
 * size of n means n-1 records. The revoke test also checks that the action runs only after its
 * confirm dialog is accepted.
 */
package com.android.dazhihui.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TableLayout;

import com.android.dazhihui.Screens;
import com.android.dazhihui.ServerCase;
import com.android.dazhihui.trade.f.ETFFundEntrust;
import com.android.dazhihui.trade.f.ElectronSgin;
import com.android.dazhihui.trade.f.TianFuFundEntrust;
import com.android.dazhihui.trade.screen.RepurchaseScreens;
import com.huarongzq.dzh.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The ETF, TianFu, e-contract and quote-repurchase menus after a cash login. */
@RunWith(RobolectricTestRunner.class)
public class ProductMenusTest extends ServerCase {

	private Activity tradeMenu;

	@Before
	public void setUp() throws Exception {
		tradeMenu = Screens.login(server, "10000001", "123456", false);
	}

	/** Taps a list menu's item and opens the screen it starts. */
	private static Activity tap(Activity menu, int position) throws Exception {
		shadowOf((ListView) menu.findViewById(R.id.TradeMenu_ListView)).performItemClick(position);
		return Screens.next(menu);
	}

	/** The table rows of a query screen once its reply has filled it. */
	private static List<String> rows(Activity query) throws Exception {
		Screens.idleUntil(() -> !Screens.rows(query).isEmpty());
		return Screens.rows(query);
	}

	@Test
	public void etfItemsOpenTheEntrustInTheirModeAndTitle() throws Exception {
		ETFFundMenu menu = Robolectric.buildActivity(ETFFundMenu.class).setup().get();
		String[] titles = { "ETF申购 ", "ETF赎回" };
		// The row position doubles as the type extra, 0 for subscribe and 1 for redeem; titles are
		// compared exactly, trailing space included.
		for (int i = 0; i < 2; i++) {
			Activity entrust = tap(menu, i);
			assertEquals(ETFFundEntrust.class, entrust.getClass());
			assertEquals(i, entrust.getIntent().getIntExtra("type", -1));
			assertEquals(titles[i], entrust.getTitle().toString());
		}
	}

	@Test
	public void tianFuItemsOpenTheEntrustAndListTodaysOrTheRangesEntrusts() throws Exception {
		TianFuFundMenu menu = Robolectric.buildActivity(TianFuFundMenu.class).setup().get();
		for (int i = 0; i < 2; i++) {
			Activity entrust = tap(menu, i);
			assertEquals(TianFuFundEntrust.class, entrust.getClass());
			assertEquals(i, entrust.getIntent().getIntExtra("type", -1));
		}
		// Item 2 lists today's entrusts: the header plus one record.
		List<String> today = rows(tap(menu, 2));
		assertEquals("委托日期 委托编号 基金代码 基金名称 委托金额", today.get(0));
		assertEquals(2, today.size());
		assertTrue(today.get(1).contains("T1003 160001 天富货币 10000.00"));
		// Item 3 covers a date range and gives two records with the newest first; item 4, the
		// cancel list, must show the same rows as today's.
		List<String> history = rows(tap(menu, 3));
		assertEquals(3, history.size());
		assertTrue(history.get(1).contains("T1003") && history.get(2).contains("T1002"));
		List<String> cancel = rows(tap(menu, 4));
		assertEquals(today, cancel);
	}

	@Test
	public void contractItemsOpenTheSigningAndListStatusAndFlow() throws Exception {
		ElectronContractMenu menu = Robolectric.buildActivity(ElectronContractMenu.class).setup().get();
		Activity sign = tap(menu, 0);
		assertEquals(ElectronSgin.class, sign.getClass());
		assertEquals(12382, sign.getIntent().getIntExtra("mark_id", 0));
		List<String> status = rows(tap(menu, 1));
		assertEquals("合同编号 产品代码 产品名称 签署日期 合同状态", status.get(0));
		// The header plus three contracts, the last being the revoked one.
		assertEquals(4, status.size());
		assertTrue(status.get(3).startsWith("HT0003 880003 华融货币理财3号") && status.get(3).endsWith("已撤销"));
		List<String> flow = rows(tap(menu, 2));
		assertEquals(5, flow.size());
		assertTrue(flow.get(2).endsWith("HT0001 华融稳健理财1号 签署"));
	}

	@Test
	public void aRevocableContractIsRevokedOnlyOnceConfirmedAndThenLeavesTheList() throws Exception {
		ElectronContractMenu menu = Robolectric.buildActivity(ElectronContractMenu.class).setup().get();
		Activity revoke = tap(menu, 3);
		List<String> before = rows(revoke);
		assertEquals(3, before.size());
		TableLayout table = (TableLayout) revoke.findViewById(R.id.query_table);
		// Child 1 is the first contract row, since child 0 is the header.
		table.getChildAt(1).performClick();
		assertTrue(Screens.dialogMessage().startsWith("合同编号：HT0001\n"));
		assertTrue(Screens.dialogMessage().endsWith("确定撤销该电子合同？"));
		ShadowToast.reset();
		// Declining must send nothing: after a pause the rows are unchanged and no toast has
		// appeared.
		Screens.press(AlertDialog.BUTTON_NEGATIVE);
		Thread.sleep(300);
		assertEquals(before, rows(revoke));
		assertEquals(0, ShadowToast.shownToastCount());
		table.getChildAt(1).performClick();
		Screens.press(AlertDialog.BUTTON_POSITIVE);
		Screens.idleUntil(() -> "电子合同HT0001已撤销".equals(ShadowToast.getTextOfLatestToast()));
		// After the confirmed revoke the table reloads with the header and the one remaining
		// contract.
		Screens.idleUntil(() -> Screens.rows(revoke).size() == 2);
		assertTrue(Screens.rows(revoke).get(1).startsWith("HT0002"));
	}

	@Test
	public void repurchaseItemsOpenTheirScreensWithTheirCodes() throws Exception {
		Screens.tap((ExpandableListView) tradeMenu.findViewById(R.id.listview), "报价回购");
		Activity menu = Screens.next(tradeMenu);
		assertEquals(ElectronSgin.class, tap(menu, 0).getClass());
		// Index 0 is the signing item, checked on its own and skipped by the loop; index 4 expects
		// 0, which getIntExtra also returns when the extra is absent.
		int[] codes = { 0, 12190, 12286, 12198, 0, 12202, 12406, 12410 };
		String[] titles = { "", "买入申报", "委托撤单", "提前购回", "续约终止", "预约提前购回", "预约提前撤单", "未到期合约查询" };
		for (int i = 1; i < codes.length; i++) {
			Activity screen = tap(menu, i);
			assertEquals(RepurchaseScreens.class, screen.getClass());
			assertEquals(codes[i], screen.getIntent().getIntExtra("mark_id", 0));
			assertEquals(titles[i], screen.getTitle().toString());
		}
	}
}
