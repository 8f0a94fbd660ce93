/*
 * Robolectric tests for the 小微融 repurchase application, opened as item 3 of the 小微融 menu. Tapping
 * a contract fills its agreement and entrust date. Picking a return date makes the screen fetch
 * the repayment amount, and submitting changes the contract's state, which the contract list (item
 * 8) then shows. The menu is kept in a field so tests can reopen items from it.
 */
package com.android.dazhihui.trade.f.xwr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.dazhihui.Screens;
import com.android.dazhihui.ServerCase;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.huarongzq.dzh.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class XwrEntrustGhsqTest extends ServerCase {

	private Activity xwrMenu;
	private XwrEntrustGhsq repurchase;
	private TableLayoutTrade contracts;

	@Before
	public void openRepurchase() throws Exception {
		xwrMenu = Screens.next(XwrZxsxTest.xiaoWeiRong(server, "10000001", "123456"));
		repurchase = (XwrEntrustGhsq) XwrEntrustZyrzTest.item(xwrMenu, 3);
		contracts = (TableLayoutTrade) repurchase.findViewById(R.id.tradelt);
		Screens.idleUntil(() -> contracts.getRowCount() == 1);
	}

	private String submit() throws Exception {
		return Screens.toastAfterClick(repurchase.findViewById(R.id.btn_oprate));
	}

	@Test
	public void anApplicationForTheChosenDateChangesTheContractsState() throws Exception {
		XwrEntrustZyrzTest.tapRow(contracts, 0);
		assertEquals("903", repurchase.agreementEdit.getText().toString());
		// The server's contract carries an entrust date 90 days from today, and the tap copies it
		// into the form.
		assertEquals(XwrQuiryTest.yyyyMMdd(XwrQuiryTest.day(90)), repurchase.entrustDateEdit.getText().toString());
		XwrQuiryTest.pick(repurchase.returnDateEdit, XwrQuiryTest.day(10));
		// Picking the return date triggers the amount lookup, so the test waits for its reply
		// before reading 3007.40.
		Screens.idleUntil(() -> repurchase.amountEdit.length() > 0);
		assertEquals("3007.40", repurchase.amountEdit.getText().toString());
		assertEquals("购回申请提交成功", submit());

		XwrQuiry open = (XwrQuiry) XwrEntrustZyrzTest.item(xwrMenu, 8);
		Screens.idleUntil(() -> open.table.getRowCount() == 1);
		String[] contract = open.table.getRows().get(0);
		// Columns 0, 6, 7 and 8 of the listed contract hold the agreement, the new return date,
		// the amount and the state, here 2 after the application.
		assertEquals("903 " + XwrQuiryTest.yyyyMMdd(XwrQuiryTest.day(10)) + " 3007.40 2",
				contract[0] + " " + contract[6] + " " + contract[7] + " " + contract[8]);
	}

	@Test
	public void aContractWithoutARepurchaseDateCanBeChosen() throws Exception {
		// A copy of the server's third contract row with 1771 set to 904 and 2434 left empty, so
		// the list gains a second contract.
		Map<String, String> undated = new HashMap<String, String>(server.tables.get("10000001/contract").get(2));
		undated.put("1771", "904");
		undated.put("2434", "");
		server.tables.get("10000001/contract").add(undated);
		// Reopening the item reloads the contracts from the changed server table.
		XwrEntrustGhsq again = (XwrEntrustGhsq) XwrEntrustZyrzTest.item(xwrMenu, 3);
		TableLayoutTrade both = (TableLayoutTrade) again.findViewById(R.id.tradelt);
		Screens.idleUntil(() -> both.getRowCount() == 2);
		XwrEntrustZyrzTest.tapRow(both, 1);
		assertEquals("904", again.agreementEdit.getText().toString());
	}

	@Test
	public void theApplicationNeedsTheAgreementThenTheDate() throws Exception {
		// With nothing filled the agreement is checked first, and only then the return date.
		assertEquals("　　请先选择协议。", submit());
		repurchase.agreementEdit.setText("903");
		assertEquals("　　请选择购回日期", submit());
	}
}
