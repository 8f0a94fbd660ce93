package com.android.dazhihui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.telephony.SmsManager;

import com.android.dazhihui.trade.AccountStore;
import com.android.dazhihui.view.QuickLoginScreen;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSmsManager;

import java.time.Duration;

import java.util.concurrent.Callable;

import tradeserver.TradeServer;

/** Test helper: the in-process trade server and waiting for replies on the main looper. */
public class Screens {

	/** Starts the stand-in on a free 127.0.0.1 port and points the app at it. */
	public static TradeServer startServer() throws Exception {
		TradeServer server = TradeServer.start(0);
		AppState.tradeAddress = "127.0.0.1:" + server.getPort();
		return server;
	}

	/** Registers through the registration screen and hands its SMS to the server. */
	public static void register(TradeServer server) throws Exception {
		AccountStore.credentials = null;
		Robolectric.buildActivity(QuickLoginScreen.class).setup();
		idleUntil(() -> AccountStore.credentials != null && AccountStore.credentials[1] != null);
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		server.deliverSms(sms.getDestinationAddress(), sms.getText());
	}

	/** Runs the main looper, its clock going on, until the condition holds (10 s at most). */
	public static void idleUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(10);
		}
	}
}
