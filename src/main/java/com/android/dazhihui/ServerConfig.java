/*
 * A static list of dispatch server addresses in host:port form.
 */
package com.android.dazhihui;

public class ServerConfig {

	/** Dispatch server addresses; AccountStore.dispatchIndex picks one. */
	public static String[] dispatchServers = { "127.0.0.1:8622" };
}
