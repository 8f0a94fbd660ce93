/*
 * Static state shared by every screen and the trade code; no instance is ever created.
 * WindowsManager keeps screenStack in step with screen creation and destruction and writes the
 * display sizes and densities. AccountStore fills protectAccountState from storage. The remaining
 * fields are read and written directly by whichever screen needs them, and nothing here
 * synchronizes them.
 */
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

	/** Set when the program restarts a trade session from loginParams (TradeLogin logs in by itself). */
	public static boolean restoreSession;
	/** [.., .., .., menu ("3" margin, "4" fund), account, password, user id, user key] of that session. */
	public static String[] loginParams;
	/** 1 when the account number is hidden; stored as "IS_PROTECT_ACCOUNT" (loaded by AccountStore). */
	public static int protectAccountState;
	/** The 13008 reply: "1" when the branch is fixed, and that branch's code. */
	public static String exchangeFlag;
	public static String exchangeDepart;
	public static long lastLoginTime;
	public static long lastActivityTime;

	/** Rows that a table screen asks for in one request. */
	public static int defaultPageSize = 20;
	/** Display density (pixels per dp) and the text sizes (pixels) of label/value rows. */
	public static float density = 1f;
	public static int labelTextSize = 16;
	public static int valueTextSize = 16;

	/** Display size (pixels), set by WindowsManager.updateScreenMetrics with the bar heights. */
	public static int screenWidth;
	/**
	 * Overwritten by every screen's onCreate, so these values follow the orientation of the latest
	 * screen created.
	 */
	public static int screenHeight;
	/**
	 * These are 48 dp and 50 dp at the display density: 72 and 75 pixels at density 1.5.
	 */
	public static int titleBarHeight;
	public static int taskBarHeight;
	/** Height of the bottom button bar (pixels), worked out once from bottomButtonSize (dp). */
	public static int bottomBarHeight;
	public static Region bottomButtonSize = new Region(0, 0, 80, 40);
	/** The part of the screen between the title and the bottom bars. */
	public static Region contentRegion;
	/** Bit n set: the user holds market permission n (StringUtils.hasPermission). */
	public static int permissions;
	/** Tab selected in the task bar. */
	public static int selectedTab;

	/** The bulletin shown at the start, and the one queued after it. */
	public static String bulletinText;
	public static String nextBulletinText;
	/** Where an upgrade bulletin leads. */
	public static String upgradeUrl;
	/** The screen that the start opens: 0 main menu (or the market login), 1 my stocks, 2 cash ranking, 3 and 4 stock lists, 5 world market, 8 news. */
	public static int startScreen;
	/** The market login: log in by itself with the kept login info. */
	public static boolean autoLogin;
	public static String loginInfo;
	/** The stored F10 table, read before the news page opens. */
	public static String f10Data;
}
