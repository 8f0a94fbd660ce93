package com.android.dazhihui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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

	/** Runs the main looper until the condition holds (10 s at most). */
	public static void idleUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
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
