/*
 * Robolectric tests for the 小微融 query lists and helpers shared with the other 小微融 tests. day and
 * yyyyMMdd build dates relative to today so expectations don't depend on the run date. pick drives
 * the date picker a field opens. The tests cover row counts of each list, the detail screen a row
 * opens, the settled-contract date range kept in order by both pickers, and the label/value limit
 * list.
 */
package com.android.dazhihui.trade.f.xwr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.android.dazhihui.Screens;
import com.android.dazhihui.ServerCase;
import com.android.dazhihui.trade.f.TradeText;
import com.huarongzq.dzh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class XwrQuiryTest extends ServerCase {

	/** The 小微融 menu of the account. */
	private Activity xwrMenu(String account, String password) throws Exception {
		return Screens.next(XwrZxsxTest.xiaoWeiRong(server, account, password));
	}

	/** The date the given number of days from today. */
	static Calendar day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		return c;
	}

	static String yyyyMMdd(Calendar c) {
		// Zero-padded year, month and day, giving the eight digits the screens show.
		return String.format("%1$tY%1$tm%1$td", c);
	}

	/** Taps the date field and picks the date in the picker that it opens. */
	static void pick(View field, Calendar date) {
		field.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar.MONTH is zero-based like the picker's month argument, so it passes through
		// unchanged.
		picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Running the main looper lets the date listener update the field before the test reads
		// it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theListsShowTheirRowsAndATappedRowShowsUnderTheServersTitles() throws Exception {
		Activity menu = xwrMenu("10000001", "123456");
		// Each pair is a menu position and its expected row count; the loop leaves list pointing
		// at position 10.
		int[][] rowsByItem = { { 5, 2 }, { 6, 3 }, { 7, 1 }, { 8, 1 }, { 9, 2 }, { 10, 1 } };
		XwrQuiry list = null;
		for (int[] item : rowsByItem) {
			XwrQuiry shown = list = (XwrQuiry) XwrEntrustZyrzTest.item(menu, item[0]);
			Screens.idleUntil(() -> shown.table.getRowCount() == item[1]);
		}
		XwrEntrustZyrzTest.tapRow(list.table, 0);
		Activity row = Screens.next(list);
		assertEquals(TradeText.class, row.getClass());
		// A tapped row opens TradeText, which lists each column as a title and value line.
		assertTrue(Screens.text(row, R.id.show).startsWith("\n合同编号: 903\n证券代码: 600000\n质押数量: 500\n"));
	}

	@Test
	public void settledContractsFollowTheDateRangeThatBothPickersKeepInOrder() throws Exception {
		XwrQuiry settled = (XwrQuiry) XwrEntrustZyrzTest.item(xwrMenu("10000001", "123456"), 9);
		Screens.idleUntil(() -> settled.table.getRowCount() == 2);
		// Moving the end date to 20 days ago and searching leaves only contract 902.
		pick(settled.endDateEdit, day(-20));
		settled.findViewById(R.id.historysearch_button1).performClick();
		Screens.idleUntil(() -> settled.table.getRowCount() == 1);
		assertEquals("902", settled.table.getRows().get(0)[0]);

		pick(settled.endDateEdit, day(-40));
		// An end date earlier than the start moves the start to the same day with a warning, and
		// the later start pick below moves the end up the same way.
		assertEquals("　　起始日期不能比结束日期晚。", ShadowToast.getTextOfLatestToast());
		assertEquals(yyyyMMdd(day(-40)), settled.startDateEdit.getText().toString());
		ShadowToast.reset();
		pick(settled.startDateEdit, day(-35));
		assertEquals("　　起始日期不能比结束日期晚。", ShadowToast.getTextOfLatestToast());
		assertEquals(yyyyMMdd(day(-35)), settled.endDateEdit.getText().toString());
	}

	@Test
	public void theLimitsShowAsLabelAndValueRowsOrNone() throws Exception {
		XwrQuiry2 limits = (XwrQuiry2) XwrEntrustZyrzTest.item(xwrMenu("10000001", "123456"), 4);
		ListView rows = (ListView) limits.findViewById(R.id.lv_credit_limit);
		Screens.idleUntil(() -> rows.getAdapter() != null);
		assertEquals("审批额度", limits.headers[0]);
		// Values sit in the adapter apart from their headers, so item 0 is the value under 审批额度.
		assertEquals("1000000", rows.getAdapter().getItem(0));
		assertEquals("3000", rows.getAdapter().getItem(1));

		XwrEntrustZyrzTest.item(xwrMenu("10000004", "222222"), 4);
		// Account 10000004 has no limits, and the screen answers with a 无记录 toast instead of a
		// list.
		Screens.idleUntil(() -> "无记录".equals(ShadowToast.getTextOfLatestToast()));
	}
}
