/*
 * Robolectric tests for QuickLoginScreen against a local TradeServer that each test starts and
 * closes. The screen asks the server for branches and acts on the count. With one branch it sends
 * the registration SMS at once and keeps the credentials. With several it shows a choice and sends
 * on submit. With none it shows the server's text in a toast. The replies come back
 * asynchronously, so each test idles until the expected dialog, layout or toast appears.
 */
package com.android.dazhihui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.RadioButton;

import com.android.dazhihui.Screens;
import com.android.dazhihui.trade.AccountStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import tradeserver.TradeServer;

@RunWith(RobolectricTestRunner.class)
public class QuickLoginScreenTest {

	private TradeServer server;

	@Before
	public void setUp() throws Exception {
		server = Screens.startServer();
		// Nulling the credentials first means that whatever values the assertions later read were
		// set by the screen.
		AccountStore.credentials = null;
	}

	@After
	public void tearDown() throws Exception {
		server.close();
	}

	private static ShadowSmsManager.TextSmsParams lastSms() {
		// Reads Robolectric's record of the last text the default SmsManager sent.
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	@Test
	public void oneBranchSendsTheSmsAndStoresTheCredentials() throws Exception {
		Robolectric.buildActivity(QuickLoginScreen.class).setup();
		Screens.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

		String text = lastSms().getText();
		assertEquals("10690000", lastSms().getDestinationAddress());
		assertTrue(text, text.matches("dzh-8621-0-\\d+-1\\d{5}"));
		assertEquals("请稍后登陆委托交易完成注册", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Clearing the static before opening and closing a store means the credentials checked
		// next are the ones the store puts back, not the ones left in memory.
		AccountStore.credentials = null;
		new AccountStore(RuntimeEnvironment.getApplication()).close();
		assertEquals(text, "dzh-8621-0-" + AccountStore.credentials[0] + "-" + AccountStore.credentials[1]);
		// The server accepts the exact text from that number, so the SMS matches what it expects.
		assertTrue(server.deliverSms("10690000", text));
	}

	@Test
	public void twoBranchesLetTheUserChoose() throws Exception {
		// A second branch makes the screen show its branch choice instead of sending straight
		// away.
		server.branches.add(new String[] { "华融证券上海营业部", "10690001" });
		QuickLoginScreen screen = Robolectric.buildActivity(QuickLoginScreen.class).setup().get();
		Screens.idleUntil(() -> screen.companyLayout.getVisibility() == View.VISIBLE);

		((RadioButton) screen.findViewById(1001)).setChecked(true);
		screen.submitButton.performClick();
		assertEquals("10690001", lastSms().getDestinationAddress());
		assertTrue(lastSms().getText().startsWith("dzh-8621-0-" + AccountStore.credentials[0] + "-"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请稍后登陆委托交易完成注册", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void aFailedReplyShowsTheServerText() throws Exception {
		// With no branches the reply is a failure, and its text is shown in a toast.
		server.branches.clear();
		Robolectric.buildActivity(QuickLoginScreen.class).setup();
		Screens.idleUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("暂无可注册的营业部", ShadowToast.getTextOfLatestToast());
	}
}
