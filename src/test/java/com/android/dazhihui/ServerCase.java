/*
 * Subclasses get a fresh server in the field server before each test; @After closes it even when
 * the test fails.
 */
package com.android.dazhihui;

import org.junit.After;
import org.junit.Before;

import tradeserver.TradeServer;

/** A test on the trade-server stand-in: started (Screens.startServer) before each test, closed after it. */
public abstract class ServerCase {

	protected TradeServer server;

	@Before
	public void startServer() throws Exception {
		server = Screens.startServer();
	}

	@After
	public void closeServer() throws Exception {
		server.close();
	}
}
