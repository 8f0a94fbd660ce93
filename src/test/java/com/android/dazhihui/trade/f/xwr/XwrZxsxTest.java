/*
 * Robolectric tests for the 小微融 credit and risk questionnaire XwrZxsx, plus the entry helpers the
 * other 小微融 tests use. xiaoWeiRong logs in and taps 小微融 so the account's flags load; creditCheck
 * uses the account without credit and opens the questionnaire; answer clicks the chosen answers
 * and advances. The tests cover where the questionnaire leads: to the trade menu with a
 * coefficient, to electronic signing after a low risk score, to a second credit questionnaire, or
 * to a counter-only message for non-personal customers.
 */
package com.android.dazhihui.trade.f.xwr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.android.dazhihui.Screens;
import com.android.dazhihui.ServerCase;
import com.android.dazhihui.trade.f.ElectronSgin;
import com.huarongzq.dzh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import tradeserver.TradeServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XwrZxsxTest extends ServerCase {

	/** Logs in and taps 小微融 in the trade menu, which loads the account's flags; returns the trade menu. */
	static Activity xiaoWeiRong(TradeServer server, String account, String password) throws Exception {
		Activity menu = Screens.login(server, account, password, false);
		Screens.tap((ExpandableListView) menu.findViewById(R.id.listview), XwrTradeMenu.xiaoWeiRongName);
		return menu;
	}

	/** Answers the questions shown with the given choices (counted from 1); the last one submits them. */
	static void answer(XwrZxsx zxsx, int... choices) throws Exception {
		// Questions load from the server; clicking before questionCount is set would hit an empty
		// answer list.
		Screens.idleUntil(() -> zxsx.questionCount > 0);
		for (int choice : choices) {
			((RadioButton) zxsx.answerButtons.get(choice - 1)).performClick();
			// Each press moves to the next question, and on the last one it submits all the
			// answers.
			zxsx.nextButton.performClick();
		}
	}

	/** The account without credit: 小微融 asks for the credit check, whose 确认 opens the questionnaire. */
	static XwrZxsx creditCheck(TradeServer server) throws Exception {
		Activity menu = xiaoWeiRong(server, "10000003", "111111");
		Screens.idleUntil(() -> Screens.dialogMessage() != null);
		Screens.press(AlertDialog.BUTTON_POSITIVE);
		// Clears the shown dialogs so later dialogMessage checks see only dialogs that come after.
		ShadowAlertDialog.reset();
		return (XwrZxsx) Screens.next(menu);
	}

	@Test
	public void theCreditQuestionnaireGivesTheCoefficientAndLeadsToFinancing() throws Exception {
		XwrZxsx zxsx = creditCheck(server);
		assertEquals("您的年收入是多少？", zxsx.questionView.getText().toString());
		answer(zxsx, 2, 4);
		Screens.idleUntil(() -> Screens.dialogMessage() != null);
		// Answers 2 and 4 give a coefficient of 0.80, and confirming leads on to the trade menu.
		assertTrue(Screens.dialogMessage().contains("授信系数为0.80,"));
		Screens.press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(XwrTradeMenu.class, Screens.next(zxsx).getClass());
	}

	@Test
	public void aNonPersonalCustomerIsSentToTheCounter() throws Exception {
		Activity menu = Screens.next(xiaoWeiRong(server, "10000004", "222222"));
		shadowOf((ListView) menu.findViewById(R.id.TradeMenu_ListView)).performItemClick(0);
		// Position 0 for the non-personal account 10000004 stops at this message instead of
		// opening a screen.
		assertEquals("非个人客户，需柜台办理授信操作！ ", Screens.dialogMessage());
	}

	@Test
	public void aLowRiskResultAsksWhetherToGoOn() throws Exception {
		xiaoWeiRong(server, "10000001", "123456");
		// Built directly after the login, so the screen starts with the flags the 小微融 tap loaded
		// for this account.
		XwrZxsx zxsx = Robolectric.buildActivity(XwrZxsx.class).setup().get();
		answer(zxsx, 1, 1);
		Screens.idleUntil(() -> Screens.dialogMessage() != null);
		// Answers 1 and 1 score 2, the conservative level, and confirming leads to electronic
		// signing.
		assertTrue(Screens.dialogMessage().startsWith("客户风险等级测评得分为：2,等级为保守型"));
		Screens.press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(ElectronSgin.class, Screens.next(zxsx).getClass());
	}

	@Test
	public void aHigherRiskResultGoesOnToTheCreditCheckWhileThereIsNoCredit() throws Exception {
		// The credit check leaves the account without credit; with answers 3 and 2 the screen
		// opens another XwrZxsx with type 2.
		creditCheck(server).finish();
		XwrZxsx zxsx = Robolectric.buildActivity(XwrZxsx.class).setup().get();
		answer(zxsx, 3, 2);
		Activity next = Screens.next(zxsx);
		assertEquals(XwrZxsx.class, next.getClass());
		assertEquals(2, next.getIntent().getIntExtra("type", 0));
	}
}
