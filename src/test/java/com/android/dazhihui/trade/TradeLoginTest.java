/*
 * Exercises the trade login screen against the inherited test server. It covers the first launch
 * without stored credentials, the handshake that fills the form, the input checks, cash and margin
 * logins, and the column specs a login brings. It also covers the saved-account list with its
 * delete and hidden-account options. Much of this state lives in static fields of TradeLogin,
 * AccountStore and TradeLogin2, so tests set or clear them directly and rebuild an AccountStore to
 * read back what was saved. Screens.register runs before the login opens, because without it the
 * registration screen opens instead.
 */
package com.android.dazhihui.trade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;

import com.android.dazhihui.AppState;
import com.android.dazhihui.Screens;
import com.android.dazhihui.ServerCase;
import com.android.dazhihui.trade.protocol.TradeLogin2;
import com.android.dazhihui.view.MainMenuScreen;
import com.android.dazhihui.view.QuickLoginScreen;
import com.huarongzq.dzh.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TradeLoginTest extends ServerCase {

	@Before
	public void setUp() throws Exception {
		// plateCodes is static, so it is cleared before each test to start from null.
		TradeLogin.plateCodes = null;
	}

	@Test
	public void withoutCredentialsRegistrationOpens() throws Exception {
		TradeLogin login = Robolectric.buildActivity(TradeLogin.class).setup().get();
		// With nothing registered, the login screen goes straight to the registration screen.
		assertEquals(QuickLoginScreen.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void handshakeThenAccountTypesAndBranchFillTheForm() throws Exception {
		Screens.register(server);
		TradeLogin login = Screens.openLogin();
		// Eight account types and the default branch show that the handshake answer has been
		// applied.
		assertEquals(8, ((Spinner) login.findViewById(R.id.account_type)).getCount());
		assertEquals("证券交易中心", Screens.text(login, R.id.depart));
	}

	@Test
	public void aWrongKeyFailsTheHandshakeAndLeadsToRegistration() throws Exception {
		Screens.register(server);
		AccountStore store = new AccountStore(RuntimeEnvironment.getApplication());
		// Overwriting a stored credential entry and saving it makes the handshake fail, and the
		// dialog then reports it.
		AccountStore.credentials[1] = "000000";
		store.save(45);
		TradeLogin login = Robolectric.buildActivity(TradeLogin.class).setup().get();
		Screens.idleUntil(() -> "　　验证失败，请重新注册。".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(QuickLoginScreen.class, Screens.next(login).getClass());
	}

	@Test
	public void cashLoginChecksItsInputsThenOpensTheTradeMenu() throws Exception {
		Screens.register(server);
		TradeLogin login = Screens.openLogin();
		// A wrong password is rejected by the server, so its toast only arrives after an idle
		// wait.
		Screens.login(login, "10000001", "000000", null);
		Screens.idleUntil(() -> "帐号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		Screens.login(login, "10000001", "123456", "0");
		// A wrong verification code and an empty branch are caught locally, so their toasts are
		// already there right after the click.
		assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.verify_edit)).setText(Screens.text(login, R.id.verify_text));
		((EditText) login.findViewById(R.id.depart)).setText("");
		login.findViewById(R.id.login).performClick();
		assertEquals("请点击选择营业部", ShadowToast.getTextOfLatestToast());

		Screens.login(login, "10000001", "123456", null);
		assertEquals(TradeMenu.class, Screens.next(login).getClass());
		assertTrue(TradeLogin2.sessionActive);
		// A successful login also fills the column specs for 11105 in AccountStore and TradeLogin.
		assertArrayEquals(new String[] { "11105", "证券代码", "1036" }, new String[] { AccountStore.codeNames[0], TradeLogin.verify_11105[0], TradeLogin.type_11105[0] });
		// Clearing accountRows, then building and closing a store, reloads the rows, which shows
		// the login's row was saved with the account in column 2.
		AccountStore.accountRows = null;
		new AccountStore(login).close();
		assertEquals("10000001", AccountStore.accountRows[0][2]);
	}

	@Test
	public void marginLoginOpensTheMarginMenu() throws Exception {
		Screens.register(server);
		TradeLogin login = Screens.openLogin();
		// The margin tab makes the same login open MarginMenu.
		login.findViewById(R.id.margin).performClick();
		Screens.login(login, "10000001", "123456", null);
		assertEquals(MarginMenu.class, Screens.next(login).getClass());
	}

	@Test
	public void aCashLoginAfterAMarginLoginGetsTheColumnSpecsOfItsOwnList() throws Exception {
		Activity margin = Screens.login(server, "10000001", "123456", true);
		Screens.tap((ExpandableListView) margin.findViewById(R.id.listview), "切换账号");
		Screens.press(AlertDialog.BUTTON_POSITIVE);
		TradeLogin login = Screens.openLogin();
		// Switches back to the trade tab; the later TianFu query must then use the cash list's
		// columns and not those left by the margin login.
		login.findViewById(R.id.trade).performClick();
		Screens.login(login, "10000001", "123456", null);
		Screens.next(login);
		TianFuFundMenu menu = Robolectric.buildActivity(TianFuFundMenu.class).setup().get();
		shadowOf((ListView) menu.findViewById(R.id.TradeMenu_ListView)).performItemClick(2);
		Activity today = Screens.next(menu);
		Screens.idleUntil(() -> Screens.rows(today).size() == 2);
		assertEquals("委托日期 委托编号 基金代码 基金名称 委托金额", Screens.rows(today).get(0));
		assertTrue(Screens.rows(today).get(1).contains("T1003 160001 天富货币 10000.00"));
	}

	@Test
	public void aLoginWithoutColumnSpecsRefreshesThemAndFinishes() throws Exception {
		// With no columns in the login reply, the app has to obtain them itself before it shows
		// the menu.
		server.loginCarriesColumns = false;
		Screens.register(server);
		TradeLogin login = Screens.openLogin();
		Screens.login(login, "10000001", "123456", null);
		assertEquals(TradeMenu.class, Screens.next(login).getClass());
		assertEquals("证券代码", TradeLogin.verify_11105[0]);
	}

	@Test
	public void savedAccountsMoveToTheFrontAndFillTheForm() throws Exception {
		Screens.register(server);
		// 10000001 logs in again last, so it moves back to row 0, ahead of 10000002.
		for (String[] user : new String[][] { { "10000001", "123456" }, { "10000002", "654321" }, { "10000001", "123456" } }) {
			TradeLogin login = Screens.openLogin();
			Screens.login(login, user[0], user[1], null);
			Screens.next(login);
		}
		assertEquals("10000001", AccountStore.accountRows[0][2]);
		assertEquals("10000002", AccountStore.accountRows[1][2]);

		TradeLogin login = Screens.openLogin();
		assertEquals("10000001", Screens.text(login, R.id.account));
		// The drop-down lists the saved accounts; picking row 1 fills both the account and the
		// branch.
		login.dc.show(login.findViewById(R.id.down_ctrl));
		ListView list = (ListView) login.dc.getContentView();
		shadowOf(list).performItemClick(1);
		assertEquals("10000002", Screens.text(login, R.id.account));
		assertEquals("证券交易中心", Screens.text(login, R.id.depart));
	}

	@Test
	public void deletingAsksAndRemovesOnlyTheRowOfThisTab() throws Exception {
		Screens.register(server);
		// Column 0 is the tab, and 10000001 is saved under tabs 0 and 1. Deleting it here removes
		// only its tab 0 row, leaving the tab 1 row and 10000002.
		AccountStore.accountRows = new String[][] { { "0", "0001", "10000001", "0", "证券交易中心", "上海A股" },
				{ "1", "0001", "10000001", "0", "证券交易中心", "上海A股" }, { "0", "0001", "10000002", "0", "证券交易中心", "上海A股" } };
		TradeLogin login = Screens.openLogin();
		TradeLogin.confirmDeleteAccount(login, "10000001");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("是否删除"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, AccountStore.accountRows.length);
		assertEquals("1", AccountStore.accountRows[0][0]);
		assertEquals("10000002", AccountStore.accountRows[1][2]);
		// The drop-down is rebuilt for this tab, so 10000002 is now its first item.
		assertEquals("10000002", login.dc.getItem(0));
	}

	@Test
	public void hiddenAccountIsRememberedAfterARestart() throws Exception {
		Screens.register(server);
		TradeLogin login = Screens.openLogin();
		((CheckBox) login.findViewById(R.id.protect_account)).setChecked(true);
		Screens.login(login, "10000001", "123456", null);
		Screens.next(login);

		// The statics are cleared and a store is rebuilt to imitate a restart, so a checked box
		// must come from saved data.
		TradeLogin.protectAccount = false;
		AppState.protectAccountState = 0;
		new AccountStore(login).close();
		TradeLogin again = Screens.openLogin();
		assertTrue(((CheckBox) again.findViewById(R.id.protect_account)).isChecked());
		// 129 is the text input class with the password variation, so the account is masked.
		assertEquals(129, ((EditText) again.findViewById(R.id.account)).getInputType());
	}

	@Test
	public void backOpensTheMainMenu() throws Exception {
		Screens.register(server);
		ActivityController<TradeLogin> controller = Robolectric.buildActivity(TradeLogin.class).setup();
		controller.get().onBackPressed();
		assertEquals(MainMenuScreen.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
	}
}
