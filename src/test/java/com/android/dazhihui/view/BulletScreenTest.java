/*
 * Robolectric tests for BulletScreen, which shows AppState.bulletinText in a dialog and, once a
 * button is pressed, finishes and starts the next screen. The screenId extra chooses the kind of
 * bulletin: 0 and 10 are plain notices, 1 is an upgrade notice and 5 may be skipped when empty.
 * Where a plain notice leads depends on whether accounts are known and on AppState.startScreen.
 * setUp resets these statics and the in-memory account store, so every test starts with one saved
 * account row.
 */
package com.android.dazhihui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.android.dazhihui.AppState;
import com.android.dazhihui.trade.AccountStore;
import com.android.dazhihui.trade.TradeLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BulletScreenTest {

	@Before
	public void setUp() {
		AppState.screenStack.clear();
		AppState.bulletinText = "周六系统升级，暂停交易。";
		AppState.nextBulletinText = null;
		AppState.startScreen = 0;
		// Blank credentials and one account row are what send the positive button to the main
		// menu; nulling the rows switches it to the trade login.
		AccountStore.credentials = new String[] { "", "" };
		AccountStore.accountRows = new String[][] { { "0", "0001", "12345678", "1", "华融证券", "资金帐户" } };
	}

	private static BulletScreen open(int id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BulletScreen.class).putExtra("screenId", id);
		return Robolectric.buildActivity(BulletScreen.class, intent).setup().get();
	}

	/** Presses the given button of the bulletin dialog; returns the screen that opened next. */
	private static Intent press(BulletScreen screen, int button) {
		// The click posts its work, so idling the main looper is needed before the finish and the
		// started intent can be seen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void theBulletinLeadsAUserWithAccountsToTheMainMenuAndOthersToTheTradeLogin() {
		BulletScreen screen = open(0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("示例证券公告", shadowOf(dialog).getTitle().toString());
		assertEquals("周六系统升级，暂停交易。", shadowOf(dialog).getMessage().toString());
		assertEquals(MainMenuScreen.class.getName(), press(screen, AlertDialog.BUTTON_POSITIVE).getComponent().getClassName());

		// Without account rows the same button leads to TradeLogin, and id 10 shows the same plain
		// notice as id 0.
		AccountStore.accountRows = null;
		screen = open(10);
		assertEquals(TradeLogin.class.getName(), press(screen, AlertDialog.BUTTON_POSITIVE).getComponent().getClassName());
	}

	@Test
	public void accountsSavedByAnEarlierRunLeadToTheMainMenu() {
		// save writes the account rows to storage; clearing the static afterwards shows that the
		// screen finds the accounts again from what was stored.
		new AccountStore(RuntimeEnvironment.getApplication()).save(39);
		AccountStore.accountRows = null;
		assertEquals(MainMenuScreen.class.getName(), press(open(0), AlertDialog.BUTTON_POSITIVE).getComponent().getClassName());
	}

	@Test
	public void theStartScreenSettingPicksWhereTheBulletinLeads() {
		// startScreen 3 leads to StockListScreen with screenId 1110, and 8 leads to the browser
		// with a news URL.
		AppState.startScreen = 3;
		Intent next = press(open(0), AlertDialog.BUTTON_POSITIVE);
		assertEquals(StockListScreen.class.getName(), next.getComponent().getClassName());
		assertEquals(1110, next.getIntExtra("screenId", 0));

		AppState.startScreen = 8;
		next = press(open(0), AlertDialog.BUTTON_POSITIVE);
		assertEquals(BrowserScreen.class.getName(), next.getComponent().getClassName());
		assertEquals("http://mnews.portal.example/wap/news/news/qs/index.html", next.getStringExtra("nexturl"));
	}

	@Test
	public void anEmptyBulletinFiveGoesOnWithoutADialog() {
		// An empty bulletin with id 5 shows no dialog; the screen finishes at once and goes to the
		// main menu.
		AppState.bulletinText = "";
		BulletScreen screen = open(5);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(screen.isFinishing());
		assertEquals(MainMenuScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anUpgradeBulletinOpensTheUpgradeOrTheQueuedBulletin() {
		// For an upgrade notice, the positive button opens the upgrade URL with ACTION_VIEW.
		AppState.upgradeUrl = "http://127.0.0.1/dzh.apk";
		Intent next = press(open(1), AlertDialog.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertEquals("http://127.0.0.1/dzh.apk", next.getDataString());

		// With a queued bulletin, the dialog title changes. The negative button opens BulletScreen
		// with id 5, moves the queued text into bulletinText and clears the queue.
		AppState.nextBulletinText = "新公告";
		BulletScreen screen = open(1);
		assertEquals("公告", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		next = press(screen, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(BulletScreen.class.getName(), next.getComponent().getClassName());
		assertEquals(5, next.getIntExtra("screenId", 0));
		assertEquals("新公告", AppState.bulletinText);
		assertNull(AppState.nextBulletinText);
	}
}
