/*
 * Robolectric tests for the screen that repays margin interest and fees. open reaches the screen
 * from the margin menu and waits until the amounts due have arrived. repay picks a repay type,
 * types an amount, confirms, and returns the result toast. Reopening the screen afterwards reads
 * the server's updated totals. Together the tests show that interest and fees are lowered
 * separately and that the available funds drop by the amount paid.
 */
package com.android.dazhihui.trade.f;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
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
public class PayMarginInterestTest extends ServerCase {

	private MarginMenu menu;

	@Before
	public void setUp() throws Exception {
		menu = (MarginMenu) Screens.login(server, "10000001", "123456", true);
	}

	/** Opens the screen from the margin menu and waits for the amounts due. */
	private PayMarginInterest open() throws Exception {
		Screens.tap((ExpandableListView) menu.findViewById(R.id.listview), "归还融券息费");
		PayMarginInterest screen = (PayMarginInterest) Screens.next(menu);
		// dueAmounts stays null until the server's reply is handled, so the text checks would
		// otherwise read empty fields.
		Screens.idleUntil(() -> screen.dueAmounts != null);
		return screen;
	}

	/** Chooses the repay type, types the amount and confirms; returns the result shown. */
	private static String repay(PayMarginInterest screen, int type, String amount) throws Exception {
		screen.repayTypeSpinner.setSelection(type);
		// The selection reaches selectedType only after the looper runs, so the amount is typed
		// once the chosen type is in effect.
		Screens.idleUntil(() -> screen.selectedType == type);
		screen.amountEdit.setText(amount);
		screen.findViewById(R.id.sure).performClick();
		// Reset before confirming so the wait ends on the reply's toast, not an earlier one.
		ShadowToast.reset();
		Screens.press(AlertDialog.BUTTON_POSITIVE);
		Screens.idleUntil(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	private static String text(PayMarginInterest screen, int id) {
		return Screens.text(screen, id);
	}

	@Test
	public void theAmountsDueShowAndARepaymentLowersThem() throws Exception {
		PayMarginInterest screen = open();
		assertEquals("10000001", text(screen, R.id.list_value1));
		// The total due of 150.50 is 120.50 of interest plus 30.00 of fees, as the later screens
		// split it.
		assertEquals("150.50", text(screen, R.id.list_value2));
		assertEquals("50000.00", text(screen, R.id.EditText5));
		screen.repayTypeSpinner.setSelection(1);
		Screens.idleUntil(() -> screen.selectedType == 1);
		assertEquals("应还利息:\t", text(screen, R.id.TextView4));
		assertEquals("120.50", text(screen, R.id.EditText4));
		// Repay type 1 pays interest: 120.50 - 20.50 leaves 100.00 while fees stay 30.00, and
		// funds go from 50000.00 to 49979.50.
		assertEquals("操作结果：1001", repay(screen, 1, "20.50"));

		PayMarginInterest again = open();
		assertEquals("100.00", text(again, R.id.list_value3));
		assertEquals("30.00", text(again, R.id.list_value4));
		assertEquals("49979.50", text(again, R.id.EditText5));
	}

	@Test
	public void onlyFeesRepaysTheFees() throws Exception {
		repay(open(), 2, "10.00");
		PayMarginInterest again = open();
		// Repay type 2 pays only fees: 30.00 - 10.00 = 20.00, and the interest stays at 120.50.
		assertEquals("120.50", text(again, R.id.list_value3));
		assertEquals("20.00", text(again, R.id.list_value4));
	}

	@Test
	public void cancelClearsTheAmount() throws Exception {
		PayMarginInterest screen = open();
		screen.amountEdit.setText("5");
		screen.findViewById(R.id.cancel).performClick();
		// Cancel only empties the amount and sends nothing to the server.
		assertEquals("", screen.amountEdit.getText().toString());
	}
}
