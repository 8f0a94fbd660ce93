/*
 * Shows a web page in a WebView, using the URL passed in the "nexturl" extra, with a thin progress
 * indicator above it that is redrawn on each timer tick. initViews reads the URL, fits the WebView
 * into AppState.contentRegion between the title bar and the bottom bars, turns on JavaScript and
 * zoom, and attaches the page and chrome clients. A rotation recomputes the shared
 * AppState.contentRegion through recalculateLayout and applies it again; a URL with the
 * registration prefix is laid out with no title or bars in both places. The back key steps back
 * through the web history before it leaves the screen, and navigateToScreen maps tab indexes 0 to
 * 6 to market screens.
 */
package com.android.dazhihui.view;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.dazhihui.AppState;
import com.android.dazhihui.Constants;
import com.android.dazhihui.Region;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.ctrl.ProgressIndicator;
import com.android.dazhihui.net.NetworkResponse;
import com.android.dazhihui.request.RequestManager;
import com.android.dazhihui.util.StringUtils;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.TaskBar;
import com.huarongzq.dzh.R;

public class BrowserScreen extends WindowsManager {

	/**
	 * Holds the ProgressIndicator, whose drawing region is set in initViews as a strip 6 pixels
	 * high.
	 */
	private FrameLayout progressContainer;
	ProgressIndicator progressView;
	/**
	 * Overwritten in initViews from the "nexturl" extra; both initViews and onConfigurationChanged
	 * test its prefix to choose the layout.
	 */
	String nextUrl = "";
	WebView webView;

	/**
	 * Built in initViews from the shared menu options and values, and handed to showPopup when the
	 * menu key calls refreshData.
	 */
	private RequestManager requestManager = null;

	@Override
	public void navigateToScreen(int screenId) {
		// Each case removes this screen before it starts the target, and passes a screen id in the
		// bundle, for example 1110 for the stock list.
		switch (screenId) {
		case 0:
			removeCurrentScreen();
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", 1110);
			startScreen(com.android.dazhihui.view.StockListScreen.class, bundle);
			break;
		case 1:
			removeCurrentScreen();
			Bundle bundle1 = new Bundle();
			bundle1.putInt("screenId", 4052);
			startScreen(com.android.dazhihui.view.FiveMinuteListScreen.class, bundle1);
			break;
		case 2:
			removeCurrentScreen();
			Bundle bundle2 = new Bundle();
			bundle2.putInt("screenId", 4100);
			startScreen(com.android.dazhihui.view.FutruesScreen.class, bundle2);
			break;
		case 3:
			removeCurrentScreen();
			Bundle bundle3 = new Bundle();
			bundle3.putInt("screenId", 2601);
			bundle3.putBoolean("isStock", true);
			startScreen(com.android.dazhihui.view.FundListScreen.class, bundle3);
			break;
		case 4:
			// Tab 4 only leaves the browser when permission 1 is granted; otherwise nothing
			// happens and the browser stays on screen.
			if (StringUtils.hasPermission(1, this)) {
				removeCurrentScreen();
				Bundle bundle4 = new Bundle();
				bundle4.putInt("screenId", 5002);
				startScreen(com.android.dazhihui.view.WorldMarketScreen.class, bundle4);
				break;
			} else {
				break;
			}
		case 5:
			removeCurrentScreen();
			// The Hong Kong market screen is started without a bundle.
			startScreen(com.android.dazhihui.view.HKMarketScreen.class);
			break;

		case 6:
			removeCurrentScreen();
			Bundle bundle6 = new Bundle();
			bundle6.putInt("screenId", 20013);
			startScreen(com.android.dazhihui.view.BondScreen.class, bundle6);
			break;

		default:
			break;
		}
	}

	/**
	 * Unlike initViews, which loads nextUrl as it is, this passes the URL through
	 * StringUtils.formatUrl first.
	 */
	public void loadNextUrl() {
		if (nextUrl != null) {
			String url = StringUtils.formatUrl(nextUrl);
			webView.loadUrl(url);
		}
	}

	@Override
	public void initViews() {
		setContentView(R.layout.browser_layout);
		screenType = 6000;

		requestManager = new RequestManager(this, 2, Constants.menuOptions, Constants.menuValues);

		Bundle bundle = getIntent().getExtras();

		// The screen expects an extras bundle that carries "nexturl".
		nextUrl = bundle.getString("nexturl");
		setFatherLayout(findViewById(R.id.browserview_relativelayout));

		TaskBar browser_bottom = (TaskBar) findViewById(R.id.browser_btnbar);
		CustomTitle customtitle = (CustomTitle) findViewById(R.id.browser_upbar);

		progressContainer = (FrameLayout) findViewById(R.id.browser_progress);
		progressView = new ProgressIndicator(this);
		progressContainer.addView(progressView);

		webView = (WebView) findViewById(R.id.browser_webview);

		// The WebView is sized to the content region: it is "height" pixels tall and pushed down by
		// contentRegion.y, so it sits between the title and the bottom bars.
		int height = AppState.contentRegion.height;
		int top = AppState.contentRegion.y;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, height);
		layoutParams.setMargins(0, top, 0, 0);
		webView.setLayoutParams(layoutParams);

		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.loadUrl(nextUrl);

		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);

		webView.setWebViewClient(new BrowserClient(this));
		webView.setWebChromeClient(new BrowserChromeClient(this));

		BottomButton browser_return = (BottomButton) findViewById(R.id.browser_button);
		browser_bottom.selectItem(-1);
		browser_bottom.setBarType(5);
		// Resets the shared selected tab index to 0 for the other screens.
		AppState.selectedTab = 0;
		// The registration page is shown full screen without title and bars
		if (nextUrl.startsWith("http://sq.portal.example/market/register")) {
			browser_bottom.setVisibility(View.GONE);
			customtitle.setVisibility(View.GONE);
			browser_return.setVisibility(View.GONE);

			// Replaces the margin-based params with FILL_PARENT in both directions, so the page
			// takes the whole layout.
			layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
			webView.setLayoutParams(layoutParams);

			// Because the title is hidden, the progress strip moves up by titleBarHeight; with
			// contentRegion.y = 50 and titleBarHeight = 50 it is drawn at y = 0.
			progressView.setRegion(new Region(AppState.contentRegion.x,
					AppState.contentRegion.y - AppState.titleBarHeight,
					AppState.contentRegion.width, 6));
		} else {
			progressView.setRegion(new Region(AppState.contentRegion.x, AppState.contentRegion.y,
					AppState.contentRegion.width, 6));
		}

		progressView.start();
	}

	@Override
	public void handleMenuItem(int id) {

	}

	@Override
	public void onWindowPause() {

	}

	@Override
	public void onNetError() {

	}

	@Override
	public void onCreateMenu(Menu menu) {

	}

	public void reloadPage() {
		webView.reload();
	}

	@Override
	public void refreshData() {
		// Shows the menu popup across the full screen width before the base class refresh runs.
		showPopup(AppState.screenWidth, 158, requestManager);
		super.refreshData();
	}

	@Override
	public void onTimer() {
		if (progressView != null) {
			// postInvalidate only queues a redraw, and it can be called from a thread other than
			// the UI thread.
			progressView.postInvalidate();
		}
	}

	@Override
	public void handleTouch(MotionEvent event) {

	}

	@Override
	public void handleResponse(NetworkResponse response) {

	}

	@Override
	public void recalculateLayout() {
		if (AppState.bottomBarHeight == 0) {
			// Computed only once, while it is still zero: a button height of 40 at density 1.5
			// gives 40 * 1.5 + 4 = 64 pixels.
			AppState.bottomBarHeight = (int) (AppState.bottomButtonSize.height * AppState.density) + 4;
		}

		// The content starts below the title bar and takes the height left after every bar; for
		// example 800 - 50 - 64 - 50 = 636.
		AppState.contentRegion = new Region(0, AppState.titleBarHeight, AppState.screenWidth,
				AppState.screenHeight - AppState.taskBarHeight
				- AppState.bottomBarHeight - AppState.titleBarHeight);

	}

	@Override
	public void onSetup() {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Android reports portrait as 1 and landscape as 2, so this stores 0 or 1.
		orientation = newConfig.orientation - 1;

		StringUtils.log("orientation = "
				+ orientation);
		// Metrics must be updated before recalculateLayout, and the region is read only after it,
		// so the new params use the rotated sizes.
		updateScreenMetrics();

		recalculateLayout();
		relayout();

		int height = AppState.contentRegion.height;
		int top = AppState.contentRegion.y;

		RelativeLayout.LayoutParams layoutParams = null;
		// The registration page keeps full height with no top margin, matching its full-screen
		// setup in initViews.
		if (nextUrl.startsWith("http://sq.portal.example/market/register")) {
			layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
			layoutParams.setMargins(0, 0, 0, 0);
		} else {
			layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, height);
			layoutParams.setMargins(0, top, 0, 0);
		}

		webView.setLayoutParams(layoutParams);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key walks the web history first and consumes the event while there is a
			// page to go back to.
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			} else {
				// With only this screen left on the stack, dialog 0 is shown instead of closing
				// the activity.
				if (AppState.screenStack.size() <= 1) {
					showDialog(0);
				} else {
					finish();
				}
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			refreshData();
		} else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			startScreen(com.android.dazhihui.view.SearchStockScreen.class);
		}
		// Only a step back in the web history returns true; every other path returns false.
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes every touch that reaches the activity.
		return true;
	}

}
