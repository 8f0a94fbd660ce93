/*
 * Robolectric tests for 小微融 pledge financing and the static helpers the other 小微融 tests reuse.
 * tapRow, pressPage and item work the shared table and menu views. order walks from the product
 * list through the confirmation to the order screen, and fill types a code and an amount and waits
 * for the minimum pledge. The tests cover paging the product list, placing an order, validation
 * order, the signing agreement shown to an unsigned account, and the date arithmetic of
 * XwrTradeMenu.addDaysToDate.
 */
package com.android.dazhihui.trade.f.xwr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.AppState;
import com.android.dazhihui.Screens;
import com.android.dazhihui.ServerCase;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.huarongzq.dzh.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class XwrEntrustZyrzTest extends ServerCase {

	@After
	public void restorePageSize() {
		// defaultPageSize is static and one test lowers it to 2, so it is restored after every
		// test to keep the others at 20 rows per page.
		AppState.defaultPageSize = 20;
	}

	/** Taps the given row (from 0) of a table. */
	static void tapRow(TableLayoutTrade table, int row) {
		// Rows sit three views deep inside the table; index 0 there is the header, so data row n
		// is child n + 1.
		ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) table.getChildAt(0)).getChildAt(0)).getChildAt(0);
		rows.getChildAt(row + 1).performClick();
	}

	/** Presses 上一页 (0) or 下一页 (1) of a table. */
	static void pressPage(TableLayoutTrade table, int button) {
		((ViewGroup) table.getChildAt(2)).getChildAt(button).performClick();
	}

	/** Opens the item (by position) of the 小微融 menu. */
	static Activity item(Activity xwrMenu, int position) throws Exception {
		// ListView clicks go through the shadow, which calls the item-click listener as a tap
		// would.
		shadowOf((ListView) xwrMenu.findViewById(R.id.TradeMenu_ListView)).performItemClick(position);
		return Screens.next(xwrMenu);
	}

	/** 质押融资 from the 小微融 menu: the product list, then the order of the product in the given row. */
	static XwrEntrustZyrz order(Activity xwrMenu, int row) throws Exception {
		XwrQuiry products = (XwrQuiry) item(xwrMenu, 1);
		Screens.idleUntil(() -> products.table.getRowCount() > 0);
		tapRow(products.table, row);
		// A product tap first asks for confirmation; the order screen only opens after the
		// positive button.
		Screens.press(AlertDialog.BUTTON_POSITIVE);
		XwrEntrustZyrz order = (XwrEntrustZyrz) Screens.next(products);
		// The order's value views show "--" until the product details arrive.
		Screens.idleUntil(() -> !order.valueViews[1].getText().toString().equals("--"));
		return order;
	}

	/** Types the code and the amount, and waits for the minimum pledge that the amount needs. */
	static void fill(XwrEntrustZyrz order, String code, String amount) throws Exception {
		order.codeEdit.setText(code);
		// Both the price and the available amount must be in before the amount is typed, because
		// the minimum pledge is waited on next.
		Screens.idleUntil(() -> Screens.text(order, R.id.et_zsj).length() > 0 && Screens.text(order, R.id.et_krje).length() > 0);
		order.financeEdit.setText(amount);
		Screens.idleUntil(() -> order.pledgeEdit.length() > 0);
	}

	/** Taps 确定 and waits for the toast that the order gives. */
	static String submit(XwrEntrustZyrz order) throws Exception {
		return Screens.toastAfterClick(order.findViewById(R.id.btn_oprate));
	}

	@Test
	public void theProductsPageAndAConfirmedProductOpensItsOrder() throws Exception {
		// Page size 2 splits the three products so that the next-page button shows the third,
		// XWR90, at index 2.
		AppState.defaultPageSize = 2;
		XwrQuiry products = (XwrQuiry) item(Screens.next(XwrZxsxTest.xiaoWeiRong(server, "10000001", "123456")), 1);
		Screens.idleUntil(() -> products.table.getRowCount() == 2);
		pressPage(products.table, 1);
		Screens.idleUntil(() -> products.table.getFirstIndex() == 2);
		assertEquals("XWR90", products.table.getRows().get(0)[0]);
		pressPage(products.table, 0);
		// Going back to the previous page, the test expects all three rows with the first index at
		// 0.
		Screens.idleUntil(() -> products.table.getRowCount() == 3);
		assertEquals(0, products.table.getFirstIndex());

		tapRow(products.table, 0);
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		// The maturity date in the dialog is today plus the product's 7 days, computed with the
		// same helper the screen uses.
		assertTrue(Screens.dialogMessage().contains("产品代码：XWR07\n产品名称：小微融7天\n产品天数：7\n到期日期：" + XwrTradeMenu.addDaysToDate(today, "7")));
		Screens.press(AlertDialog.BUTTON_POSITIVE);
		XwrEntrustZyrz order = (XwrEntrustZyrz) Screens.next(products);
		Screens.idleUntil(() -> order.valueViews[2].getText().toString().equals("6.80%"));
		assertEquals("0.80", order.valueViews[5].getText().toString());
	}

	@Test
	public void anOrderPledgesTheHoldingAndItsContractIsListed() throws Exception {
		Activity xwrMenu = Screens.next(XwrZxsxTest.xiaoWeiRong(server, "10000001", "123456"));
		XwrEntrustZyrz order = order(xwrMenu, 0);
		order.findViewById(R.id.btn_gfxx).performClick();
		Screens.idleUntil(() -> order.shareTable.getRowCount() == 2);
		// Tapping a holding copies its code into the order, so fill then types the same code.
		tapRow(order.shareTable, 0);
		assertEquals("600000", order.codeEdit.getText().toString());
		fill(order, "600000", "2000");
		assertEquals("浦发银行", Screens.text(order, R.id.tv_name));
		assertEquals("6.30", Screens.text(order, R.id.et_zsj));
		assertEquals("5040.00", Screens.text(order, R.id.et_krje));
		// For an amount of 2000 the screen sets the minimum pledge to 400.
		assertEquals("400", order.pledgeEdit.getText().toString());
		assertEquals("　　质押融资委托成功", submit(order));

		XwrQuiry contracts = (XwrQuiry) item(xwrMenu, 8);
		Screens.idleUntil(() -> contracts.table.getRowCount() == 2);
		// The new contract is the second row of the contract list, with the financed 2000 in
		// column 3.
		assertEquals("2000", contracts.table.getRows().get(1)[3]);
	}

	@Test
	public void theOrderChecksItsInputInTurn() throws Exception {
		XwrEntrustZyrz order = order(Screens.next(XwrZxsxTest.xiaoWeiRong(server, "10000001", "123456")), 0);
		// Checks run in turn: the empty code fails the length check first, then 300 below the
		// minimum of 400, then the missing amount.
		assertEquals("　　股票代码须为完整 6 位。", submit(order));
		fill(order, "600000", "2000");
		order.pledgeEdit.setText("300");
		assertEquals("　　质押数量不得小于最小质押数量。", submit(order));
		order.financeEdit.setText("");
		assertEquals("　　股票代码、融资金额、质押数量都必须填写。", submit(order));
	}

	/** The account without a signed agreement, credited, at the order of the first product with 000001 filled in. */
	private XwrEntrustZyrz unsignedOrder() throws Exception {
		// Account 10000003 has no credit, so it passes the questionnaire (answers 2 and 4) and its
		// confirmation before reaching the menu.
		XwrZxsx zxsx = XwrZxsxTest.creditCheck(server);
		XwrZxsxTest.answer(zxsx, 2, 4);
		Screens.idleUntil(() -> Screens.dialogMessage() != null);
		Screens.press(AlertDialog.BUTTON_POSITIVE);
		XwrEntrustZyrz order = order(Screens.next(zxsx), 0);
		fill(order, "000001", "2000");
		// For this account the click opens the agreement screen instead of placing the order.
		order.findViewById(R.id.btn_oprate).performClick();
		return order;
	}

	@Test
	public void anAgreedAgreementSignsAndTheOrderGoesThrough() throws Exception {
		XwrEntrustZyrz order = unsignedOrder();
		XwrJyxys agreement = (XwrJyxys) Screens.next(order);
		assertTrue(Screens.text(agreement, R.id.tv_wb).startsWith("小微融交易协议书"));
		agreement.findViewById(R.id.btn_agree).performClick();
		// Agreeing without ticking the check box leaves the agreement open.
		assertEquals(false, agreement.isFinishing());
		agreement.agreeCheck.setChecked(true);
		agreement.findViewById(R.id.btn_agree).performClick();
		assertTrue(agreement.isFinishing());
		ShadowToast.reset();
		// Restarting the order stands in for returning from the signed agreement, and the order is
		// then placed without another click.
		new Instrumentation().callActivityOnRestart(order);
		Screens.idleUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("　　质押融资委托成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aDisagreedAgreementClearsTheFormAndTheCommitmentShows() throws Exception {
		XwrEntrustZyrz order = unsignedOrder();
		XwrJyxys agreement = (XwrJyxys) Screens.next(order);
		agreement.findViewById(R.id.tv_khcn).performClick();
		assertTrue(Screens.text(Screens.next(agreement), R.id.tv_khcn).startsWith("客户承诺"));
		agreement.findViewById(R.id.btn_disagree).performClick();
		new Instrumentation().callActivityOnRestart(order);
		// Disagreeing empties the code and the looked-up name once the order screen comes back.
		assertEquals("", order.codeEdit.getText().toString());
		assertEquals("", Screens.text(order, R.id.tv_name));
	}

	@Test
	public void theMaturityDateAddsTheDaysAcrossMonthAndYear() {
		// Three days from the end of a year roll into the next January, and two days from late
		// February land on 1 March in a non-leap year, with or without dashes in the input.
		assertEquals("20270102", XwrTradeMenu.addDaysToDate("20261230", "3"));
		assertEquals("20260301", XwrTradeMenu.addDaysToDate("2026-02-27", "2"));
		// A day count or a date that does not parse gives null.
		assertNull(XwrTradeMenu.addDaysToDate("20261230", "三"));
		assertNull(XwrTradeMenu.addDaysToDate("明天", "3"));
	}
}
