/*
 * Runs the app's real start against the in-process trade server and prints what each screen shows;
 * the test makes no assertions. The launcher activity is found by resolving a MAIN/LAUNCHER intent
 * within this package. Each screen is shown through show, which runs the looper for three seconds
 * of real time and then prints every visible non-empty text, depth first. Whatever the launcher
 * starts next is shown the same way.
 */
package com.android.dazhihui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import java.time.Duration;

import tradeserver.TradeServer;

/**
 * The start: runs the trade-server stand-in on 127.0.0.1, launches the manifest's MAIN/LAUNCHER
 * activity and prints the texts on its screen (and on a dialog it shows). On a first start the
 * launcher hands on to registration; its SMS goes to the stand-in and the launcher starts again.
 * Run with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		// startServer also clears the static login state, so the launcher sees a first start.
		TradeServer server = Screens.startServer();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Takes the first matching activity and throws if the manifest declares none.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		Activity activity = show(cls, main);
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next != null) {
			// not registered yet: the launcher handed on to registration, whose SMS registers the user
			show(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
			ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
			// The launcher is shown again only when an SMS was sent and the server accepted it.
			if (sms != null && server.deliverSms(sms.getDestinationAddress(), sms.getText())) {
				show(cls, main);
			}
		}
		server.close();
	}

	/** Starts the screen, lets the looper run for three seconds and prints its texts. */
	private static Activity show(Class<? extends Activity> cls, Intent intent) throws Exception {
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		// The limit is 3000 ms of real time; each round moves the looper 100 ms and sleeps 20 ms,
		// so the looper covers up to about 15 s.
		long end = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		System.out.println("== " + cls.getSimpleName());
		print(activity.getWindow().getDecorView());
		// The latest dialog may date from an earlier screen, so only one still showing is printed,
		// and it is dismissed so the next call skips it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog");
			print(dialog.getWindow().getDecorView());
			dialog.dismiss();
		}
		return activity;
	}

	private static void print(View view) {
		// Invisible and gone views are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and edit fields are TextViews too, so their labels and contents print as well.
		if (view instanceof TextView && ((TextView) view).length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
