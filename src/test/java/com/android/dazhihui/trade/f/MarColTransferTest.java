/*
 * Robolectric tests that drive the margin collateral transfer screen against the test trade
 * server. Each test logs in to the margin menu, opens transfer-in or transfer-out, types a stock
 * code, waits for the lookup to fill the name and transferable quantity, then submits and reads
 * the toast. The helpers must run in order: open, then type, then submit. Server state carries
 * over within a test, so a second lookup shows the quantity left by the first transfer.
 */
package com.android.dazhihui.trade.f;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.android.dazhihui.Screens;
import com.android.dazhihui.ServerCase;
import com.android.dazhihui.trade.MarginMenu;
import com.huarongzq.dzh.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarColTransferTest extends ServerCase {

	private MarginMenu menu;

	@Before
	public void setUp() throws Exception {
		menu = (MarginMenu) Screens.login(server, "10000001", "123456", true);
	}

	/** Opens the transfer from the margin menu's item. */
	private MarColTransfer open(String item) throws Exception {
		Screens.tap((ExpandableListView) menu.findViewById(R.id.listview), item);
		return (MarColTransfer) Screens.next(menu);
	}

	/** Types the code and waits for the transferable quantity that its lookup fills. */
	private static void type(MarColTransfer transfer, String code) throws Exception {
		transfer.codeEdit.setText(code);
		// The lookup answers asynchronously, so without this wait the assertions would read an
		// empty field.
		Screens.idleUntil(() -> transfer.priceEdit.length() > 0);
	}

	private static void submit(MarColTransfer transfer, String amount) throws Exception {
		transfer.amountEdit.setText(amount);
		transfer.findViewById(R.id.Button01).performClick();
		// Cleared after the click and before confirming, so the wait below only ends on the toast
		// from the server's reply and not on a stale one.
		ShadowToast.reset();
		Screens.press(AlertDialog.BUTTON_POSITIVE);
		Screens.idleUntil(() -> ShadowToast.getLatestToast() != null);
	}

	@Test
	public void aCodeFillsTheFormAndAConfirmedTransferIsTaken() throws Exception {
		MarColTransfer transfer = open("担保品转入");
		type(transfer, "600000");
		assertEquals("浦发银行", transfer.nameEdit.getText().toString());
		assertEquals("1000", transfer.priceEdit.getText().toString());
		submit(transfer, "300");
		assertEquals("　　委托请求提交成功。合同号为：1001", ShadowToast.getTextOfLatestToast());
		// A successful transfer clears the code field, so the next type call starts from an empty
		// form.
		assertEquals("", transfer.codeEdit.getText().toString());

		type(transfer, "600000");
		// The lookup now reflects the first transfer: 1000 - 300 = 700 left.
		assertEquals("700", transfer.priceEdit.getText().toString());
		submit(transfer, "800");
		// Asking for 800 when only 700 remains is refused, and the message carries the maximum.
		assertEquals("可划转数量不足，最多可划转 700", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void transferOutOffersTheCreditHoldings() throws Exception {
		MarColTransfer transfer = open("担保品转出");
		type(transfer, "600000");
		assertEquals("200", transfer.priceEdit.getText().toString());
	}

	@Test
	public void theFormChecksItsInputsBeforeAsking() throws Exception {
		MarColTransfer transfer = open("担保品转入");
		transfer.findViewById(R.id.Button01).performClick();
		// With nothing filled, the required-field check fires on the click itself, before any
		// confirmation dialog.
		assertEquals("　　股票代码、价格、数量都必须填写。", ShadowToast.getTextOfLatestToast());
		// The five-digit code fails the length check even though the other two fields are filled.
		transfer.codeEdit.setText("60000");
		((EditText) transfer.findViewById(R.id.EditText6)).setText("100");
		transfer.amountEdit.setText("10");
		transfer.findViewById(R.id.Button01).performClick();
		assertEquals("　　股票代码须为完整 6 位。", ShadowToast.getTextOfLatestToast());
	}
}
