package com.android.dazhihui;

import java.util.ArrayList;

/** The program's shared state. */
public class AppState {

	/** The open screens, oldest first. */
	public static ArrayList<WindowsManager> screenStack = new ArrayList<WindowsManager>();

	/** Server addresses ("host:port"); by default this machine. */
	public static String marketAddress = "127.0.0.1:8620";
	public static String tradeAddress = "127.0.0.1:8621";

	/** Positions (in the shortcut settings list) of the four shortcut menus. */
	public static byte[] shortcutMenus = { 0, 1, 2, 3 };

	/** Row of AccountStore.mobileAccounts in use. */
	public static int accountIndex = 0;
}
