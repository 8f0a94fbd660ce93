/*
 * Supports Robolectric tests against the in-process TradeServer. startServer points
 * AppState.tradeAddress at it and resets the app's static login state. The login helpers then
 * drive the real screens. Every wait goes through idleUntil, which advances the main looper in 100
 * ms steps so posted work and replies get run. A typical test calls startServer, then
 * login(server, ...) (which registers first), then taps or clicks, and reads rows, text, toasts or
 * dialogs.
 */
package com.android.dazhihui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.dazhihui.model.ChildItem;
import com.android.dazhihui.trade.AccountStore;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.protocol.TradeLogin2;
import com.android.dazhihui.view.QuickLoginScreen;
import com.huarongzq.dzh.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowSmsManager;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import tradeserver.TradeServer;

/** Test helper: the in-process trade server, the login, and waiting for replies on the main looper. */
public class Screens {

	/** Starts the stand-in on a free 127.0.0.1 port, points the app at it and sets its login state back to a first start. */
	public static TradeServer startServer() throws Exception {
		// Port 0 lets the system pick a free port, which getPort then reports.
		TradeServer server = TradeServer.start(0);
		AppState.tradeAddress = "127.0.0.1:" + server.getPort();
		// These statics outlive a test in the same JVM, so each start clears them; otherwise an
		// earlier login would carry over.
		AccountStore.credentials = null;
		AccountStore.accountRows = null;
		AccountStore.sessionId = "";
		AppState.exchangeFlag = null;
		AppState.protectAccountState = 0;
		TradeLogin.loginState = 0;
		TradeLogin.protectAccount = false;
		TradeLogin2.clearSession();
		return server;
	}

	/** Opens the login screen and waits for the handshake, 13008 and 12010 to fill the form. */
	public static TradeLogin openLogin() throws Exception {
		TradeLogin login = Robolectric.buildActivity(TradeLogin.class).setup().get();
		Spinner types = (Spinner) login.findViewById(R.id.account_type);
		// The form counts as ready once the account-type spinner has entries and the depart field
		// has text.
		idleUntil(() -> types.getCount() > 0 && text(login, R.id.depart).length() > 0);
		return login;
	}

	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The rows of a query screen's table, the titles first, each its cells' texts joined by spaces. */
	public static List<String> rows(Activity screen) {
		TableLayout table = (TableLayout) screen.findViewById(R.id.query_table);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < table.getChildCount(); i++) {
			TableRow row = (TableRow) table.getChildAt(i);
			StringBuilder text = new StringBuilder();
			for (int j = 0; j < row.getChildCount(); j++) {
				// Cells are joined by single spaces with none in front; for example, cells "A" and
				// "B" give "A B".
				text.append(j == 0 ? "" : " ").append(((TextView) row.getChildAt(j)).getText());
			}
			rows.add(text.toString());
		}
		return rows;
	}

	/** Fills account and password, types the captcha shown (or the given one) and taps 登录. */
	public static void login(TradeLogin login, String account, String password, String captcha) {
		((EditText) login.findViewById(R.id.account)).setText(account);
		((EditText) login.findViewById(R.id.pass)).setText(password);
		((EditText) login.findViewById(R.id.verify_edit)).setText(captcha != null ? captcha : text(login, R.id.verify_text));
		login.findViewById(R.id.login).performClick();
	}

	/** Registers, logs the account in from the launcher's login (margin: on its margin tab) and opens the screen it hands on to. */
	public static Activity login(TradeServer server, String account, String password, boolean margin) throws Exception {
		register(server);
		// Cleared so press and dialogMessage see only dialogs from this login.
		ShadowAlertDialog.reset();
		TradeLogin login = openLogin();
		if (margin) {
			// Must come before login so the margin tab is selected when 登录 is tapped.
			login.findViewById(R.id.margin).performClick();
		}
		login(login, account, password, null);
		return next(login);
	}

	/** Waits for the screen that the given one starts, and opens it. */
	public static Activity next(Activity screen) throws Exception {
		Intent[] next = new Intent[1];
		// A one-element array because the lambda cannot assign a local; getNextStartedActivity
		// takes the intent off the queue, so a second call will not see it.
		idleUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
		// Fails with ClassNotFoundException or ClassCastException if the intent names no Activity
		// on the classpath.
		Class<? extends Activity> cls = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, next[0]).setup().get();
	}

	/** Taps the item of an expandable menu by its label, expanding its group first. */
	public static void tap(ExpandableListView list, String label) {
		for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
			for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
				if (((ChildItem) list.getExpandableListAdapter().getChild(g, c)).getName().equals(label)) {
					// A child has a flat list position only once its group is expanded.
					list.expandGroup(g);
					list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
					return;
				}
			}
		}
		// Reached only when no child of any group has that label.
		throw new AssertionError("no item " + label);
	}

	/** Clicks the view and returns the toast that follows it (once its reply has come, where it asks for one). */
	public static String toastAfterClick(View view) throws Exception {
		// Reset first so the wait cannot be met by a toast from before the click.
		ShadowToast.reset();
		view.performClick();
		idleUntil(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Presses a button of the dialog shown last. */
	public static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Runs what the button press posted before the caller checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The message of the dialog shown last. */
	public static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Null when no dialog has been shown since the last reset.
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	/** Registers through the registration screen and hands its SMS to the server. */
	public static void register(TradeServer server) throws Exception {
		AccountStore.credentials = null;
		Robolectric.buildActivity(QuickLoginScreen.class).setup();
		// Waits until the registration screen has stored credentials with their second entry
		// filled.
		idleUntil(() -> AccountStore.credentials != null && AccountStore.credentials[1] != null);
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		// The last text message sent through SmsManager is passed on as if the server had received
		// it.
		server.deliverSms(sms.getDestinationAddress(), sms.getText());
	}

	/** Runs the main looper, its clock going on, until the condition holds (10 s at most). */
	public static void idleUntil(Callable<Boolean> condition) throws Exception {
		// The limit is 10000 ms of real time, while each round moves the looper clock 100 ms, so
		// the looper time covered can be far longer.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// Checked only after an idle step, so a condition already true still runs the looper
			// once.
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			// A short real sleep gives the server's threads time to answer.
			Thread.sleep(10);
		}
	}
}
