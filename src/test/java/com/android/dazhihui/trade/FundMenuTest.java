/*
 * Exercises the fund menu reached from the cash trade menu: its risk-level query item, the
 * warnings that guard fund orders when the risk assessment is missing or expired, and the static
 * date check behind those warnings. The helpers log in, tap 开放基金 and then tap list rows by
 * position, so the positions must match the menu's item order.
 */
package com.android.dazhihui.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.android.dazhihui.Screens;
import com.android.dazhihui.ServerCase;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.trade.protocol.TradeLogin2;
import com.huarongzq.dzh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FundMenuTest extends ServerCase {

	/** Logs in and opens 开放基金 from the trade menu. */
	private FundMenu open(String account, String password) throws Exception {
		Activity menu = Screens.login(server, account, password, false);
		Screens.tap((ExpandableListView) menu.findViewById(R.id.listview), "开放基金");
		return (FundMenu) Screens.next(menu);
	}

	private static void tap(FundMenu menu, int position) {
		shadowOf((ListView) menu.findViewById(R.id.FundMenu_ListView)).performItemClick(position);
	}

	@Test
	public void riskLevelQueryShowsTheTable() throws Exception {
		FundMenu menu = open("10000001", "123456");
		// Position 13 is the risk-level item; its table arrives as a dialog message once the reply
		// is handled.
		tap(menu, 13);
		Screens.idleUntil(() -> Screens.dialogMessage() != null);
		assertTrue(Screens.dialogMessage().contains("得分区间--0-20：保守型-可承受低风险\n得分区间--21-60：稳健型"));
	}

	@Test
	public void anEmptyOrFailedRiskLevelAnswerShowsAToast() throws Exception {
		FundMenu menu = open("10000001", "123456");
		// Emptying the server's table gives an empty answer, which must show a toast and not an
		// empty dialog.
		server.tables.get("*/risklevel").clear();
		tap(menu, 13);
		Screens.idleUntil(() -> "未取到风险等级标准".equals(ShadowToast.getTextOfLatestToast()));
		// Dropping the server sessions makes the next query fail as logged out; neither case may
		// open a dialog.
		server.sessions.clear();
		tap(menu, 13);
		Screens.idleUntil(() -> "未登录或登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void withoutAValidAssessmentFundOrdersWarnAndLeadToTheWarning() throws Exception {
		FundMenu menu = open("10000002", "654321");
		// Account 10000002 has no valid assessment, so each of these order items must stop at the
		// warning dialog.
		for (int position : new int[] { 1, 2, 9, 10 }) {
			ShadowAlertDialog.reset();
			tap(menu, position);
			assertTrue(Screens.dialogMessage().startsWith("您尚未进行风险测评"));
		}
		// Confirming the last dialog opens WarnActivity in its risk warning mode.
		Screens.press(AlertDialog.BUTTON_POSITIVE);
		Activity warning = Screens.next(menu);
		assertEquals(WarnActivity.class, warning.getClass());
		assertEquals(WarnActivity.RISK_WARNING_TYPE, warning.getIntent().getIntExtra("type", 0));
	}

	@Test
	public void aValidAssessmentShowsNoWarning() throws Exception {
		FundMenu menu = open("10000001", "123456");
		tap(menu, 1);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void anAssessmentIsValidWithAnIdAndAFullDateNotBeforeTheTradeDate() {
		// Worked cases against trade date 20261215: no id fails, a seven-digit date fails, the day
		// before fails, and the same day passes.
		TradeLogin2.serverDate = "20261215";
		FundMenu.riskAssessmentId = null;
		FundMenu.evaluationDate = "20991231";
		assertFalse(FundMenu.isRiskEvalValid());
		FundMenu.riskAssessmentId = "3";
		FundMenu.evaluationDate = "2099123";
		assertFalse(FundMenu.isRiskEvalValid());
		FundMenu.evaluationDate = "20261214";
		assertFalse(FundMenu.isRiskEvalValid());
		FundMenu.evaluationDate = "20261215";
		assertTrue(FundMenu.isRiskEvalValid());
	}
}
