/*
 * Robolectric tests for the 小微融 supplementary pledge screen, opened as item 2 of the 小微融 menu. The
 * screen lists holdings in a table and needs an agreement number chosen from the contract list, a
 * code whose lookup fills the quantity that may be pledged, and the quantity to add. type and
 * submit wrap these steps. The tests follow a pledge through to the holdings table and check that
 * validation fires in a fixed order.
 */
package com.android.dazhihui.trade.f.xwr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;

import com.android.dazhihui.Screens;
import com.android.dazhihui.ServerCase;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.huarongzq.dzh.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XwrEntrustBczyTest extends ServerCase {

	private XwrEntrustBczy pledge;
	private TableLayoutTrade holdings;

	@Before
	public void openSupplementaryPledge() throws Exception {
		pledge = (XwrEntrustBczy) XwrEntrustZyrzTest.item(Screens.next(XwrZxsxTest.xiaoWeiRong(server, "10000001", "123456")), 2);
		holdings = (TableLayoutTrade) pledge.findViewById(R.id.tradelt);
		// The holdings load asynchronously; waiting for both rows keeps tests from touching a
		// half-filled screen.
		Screens.idleUntil(() -> holdings.getRowCount() == 2);
	}

	/** Types the code (after clearing the field) and waits for the quantity that may still be pledged. */
	private void type(String code) throws Exception {
		// Clearing first makes each code entry start from an empty field, so the quantity waited
		// on comes from this code's lookup.
		pledge.edtCode.setText("");
		pledge.edtCode.setText(code);
		Screens.idleUntil(() -> pledge.edtKzysl.length() > 0);
	}

	/** Taps 确定; returns the toast shown, once the reply (if one is asked for) has come. */
	private String submit() throws Exception {
		return Screens.toastAfterClick(pledge.findViewById(R.id.btn_oprate));
	}

	@Test
	public void aPledgeAddsToTheChosenContract() throws Exception {
		pledge.findViewById(R.id.btn_choose).performClick();
		XwrQuiry contracts = (XwrQuiry) Screens.next(pledge);
		Screens.idleUntil(() -> contracts.table.getRowCount() == 1);
		XwrEntrustZyrzTest.tapRow(contracts.table, 0);
		assertTrue(contracts.isFinishing());
		// Robolectric does not bring the pledge screen back on its own after the chooser finishes,
		// so its onResume is called directly; that is where the chosen agreement number 903
		// appears.
		new Instrumentation().callActivityOnResume(pledge);
		assertEquals("903", pledge.edtXybh.getText().toString());

		type("600000");
		assertEquals("浦发银行", pledge.tvName.getText().toString());
		assertEquals("1000", pledge.edtKzysl.getText().toString());
		pledge.edtBczysl.setText("200");
		assertEquals("\t补充质押委托成功", submit());
		// The pledged holding drops from 1000 to 800 after pledging 200, once the table reloads.
		Screens.idleUntil(() -> holdings.getRowCount() == 2 && holdings.getRows().get(0)[2].equals("800"));
	}

	@Test
	public void thePledgeChecksAgreementCodeMarketAndQuantity() throws Exception {
		assertEquals("　　请先选择协议编号。", submit());
		pledge.edtXybh.setText("903");
		pledge.edtCode.setText("60000");
		assertEquals("　　质押证券代码必须为完整的6位。", submit());
		// Cleared so that the code-length toast does not linger while the unsupported code's
		// lookup empties the field.
		ShadowToast.reset();
		pledge.edtCode.setText("601398");
		Screens.idleUntil(() -> pledge.edtCode.length() == 0);
		type("600000");
		assertEquals("　　质押证券代码、可质押数量必须填写。", submit());
		pledge.edtBczysl.setText("1200");
		// 1200 is more than the 1000 the lookup allows, so the quantity check rejects it.
		assertEquals("　　质押数量不能大于可质押数量。", submit());
		type("000001");
		pledge.edtBczysl.setText("100");
		pledge.findViewById(R.id.btn_oprate).performClick();
		// A code from another market passes every field check but is refused in a dialog rather
		// than a toast.
		assertEquals("不支持跨市补充，请选择同一市场的证券进行补充！", Screens.dialogMessage());
	}
}
