/*
 * Robolectric tests for BrowserScreen, which is opened through the "nexturl" intent extra. They
 * check that the page loads with the web view placed between the bars, that links and progress are
 * handled, and that the layout follows an orientation change. They also check that the back key
 * walks the page history before leaving, and that the menu key opens a grid of market screens
 * gated by permission bits. Every test starts from a cleared AppState.screenStack and zero
 * permissions, because both are statics that the screens read and change.
 */
package com.android.dazhihui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.android.dazhihui.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BrowserScreenTest {

	@Before
	public void setUp() {
		// Whether back asks before leaving depends on another screen being below this one in the
		// stack, so an entry left by an earlier test would change which branch runs.
		AppState.screenStack.clear();
		// With no permission bits set, the world-market menu item refuses to open until a test
		// sets bit 1.
		AppState.permissions = 0;
	}

	private static BrowserScreen open(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserScreen.class).putExtra("nexturl", url);
		// setup() runs the activity through create, start and resume, so the page load and the
		// layout have already happened when the screen is returned.
		return Robolectric.buildActivity(BrowserScreen.class, intent).setup().get();
	}

	private static void press(BrowserScreen screen, int key) {
		// Calls onKeyDown directly instead of dispatching the event, so only the activity's own
		// key handling runs.
		screen.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
	}

	@Test
	public void loadsThePageAndItsLinksWithTheBarsAroundIt() {
		BrowserScreen screen = open("http://127.0.0.1/news.html");
		assertEquals("http://127.0.0.1/news.html", shadowOf(screen.webView).getLastLoadedUrl());
		assertEquals(View.VISIBLE, screen.findViewById(com.huarongzq.dzh.R.id.browser_upbar).getVisibility());
		RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) screen.webView.getLayoutParams();
		// The web view's top margin is the title bar height, and its height is whatever is left of
		// the screen after the title, task and bottom bars.
		assertEquals(AppState.titleBarHeight, place.topMargin);
		assertEquals(AppState.screenHeight - AppState.titleBarHeight - AppState.taskBarHeight - AppState.bottomBarHeight, place.height);

		shadowOf(screen.webView).getWebViewClient().shouldOverrideUrlLoading(screen.webView, "127.0.0.1/a.html");
		assertEquals("http://127.0.0.1/a.html", shadowOf(screen.webView).getLastLoadedUrl());
		// Reporting progress 100 is what hides the progress view.
		shadowOf(screen.webView).getWebChromeClient().onProgressChanged(screen.webView, 100);
		assertEquals(View.GONE, screen.progressView.getVisibility());
	}

	@Test
	public void turningTheScreenFitsThePageToTheNewContentRegion() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserScreen.class).putExtra("nexturl", "http://127.0.0.1/");
		ActivityController<BrowserScreen> controller = Robolectric.buildActivity(BrowserScreen.class, intent).setup();
		// Switching the qualifiers to landscape before the configuration change is what makes
		// AppState report a width larger than the height.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		BrowserScreen screen = controller.get();
		assertEquals(1, screen.orientation);
		assertTrue(AppState.screenWidth > AppState.screenHeight);
		// After the turn, the web view height comes from AppState.contentRegion rather than from
		// the bar arithmetic used in portrait.
		assertEquals(AppState.contentRegion.height, screen.webView.getLayoutParams().height);
	}

	@Test
	public void theRegisterPageHidesTheBars() {
		// A URL on the market register path opens without either bar.
		BrowserScreen screen = open("http://sq.portal.example/market/register?id=1");
		assertEquals(View.GONE, screen.findViewById(com.huarongzq.dzh.R.id.browser_upbar).getVisibility());
		assertEquals(View.GONE, screen.findViewById(com.huarongzq.dzh.R.id.browser_btnbar).getVisibility());
	}

	@Test
	public void backStepsThroughThePagesThenAsksBeforeLeavingTheLastScreen() {
		BrowserScreen screen = open("http://127.0.0.1/news.html");
		// The shadow's history flag stands in for pages the view could go back to, so the first
		// press goes back a page instead of leaving.
		shadowOf(screen.webView).setCanGoBack(true);
		press(screen, KeyEvent.KEYCODE_BACK);
		assertEquals(1, shadowOf(screen.webView).getGoBackInvocations());

		shadowOf(screen.webView).setCanGoBack(false);
		press(screen, KeyEvent.KEYCODE_BACK);
		// With no history and no screen below, back does not finish at once; it shows a
		// confirmation dialog first.
		assertFalse(screen.isFinishing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出程序？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs work posted by the click, which includes finishing the
		// activity.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
		// Leaving also removes the screen from AppState.screenStack.
		assertFalse(AppState.screenStack.contains(screen));
	}

	@Test
	public void backLeavesWhenAnotherScreenIsBelow() {
		// Building the main menu first puts a screen below the browser, so back finishes straight
		// away and no dialog is shown.
		Robolectric.buildActivity(MainMenuScreen.class).setup();
		BrowserScreen screen = open("http://127.0.0.1/news.html");
		press(screen, KeyEvent.KEYCODE_BACK);
		assertTrue(screen.isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	private static GridView menu(BrowserScreen screen) {
		press(screen, KeyEvent.KEYCODE_MENU);
		// The menu is a PopupWindow whose content view is the GridView of market items.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return (GridView) popup.getContentView();
	}

	@Test
	public void theMenuKeyOpensTheMarketMenu() {
		BrowserScreen screen = open("http://127.0.0.1/news.html");
		GridView grid = menu(screen);
		assertEquals("沪深排名", grid.getAdapter().getItem(0));
		grid.performItemClick(null, 0, 0);

		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(StockListScreen.class.getName(), next.getComponent().getClassName());
		// The first item opens StockListScreen with screenId 1110 and finishes the browser, taking
		// it off the stack.
		assertEquals(1110, next.getIntExtra("screenId", 0));
		assertTrue(screen.isFinishing());
		assertFalse(AppState.screenStack.contains(screen));
	}

	@Test
	public void theWorldMarketNeedsPermissionOne() {
		BrowserScreen screen = open("http://127.0.0.1/news.html");
		// Position 4 needs permission bit 1; without it nothing starts and the browser stays open.
		menu(screen).performItemClick(null, 4, 4);
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertFalse(screen.isFinishing());

		// 1 << 1 is 2, the bit that the world market item checks.
		AppState.permissions = 1 << 1;
		menu(screen).performItemClick(null, 4, 4);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(WorldMarketScreen.class.getName(), next.getComponent().getClassName());
		assertEquals(5002, next.getIntExtra("screenId", 0));
	}
}
