/*
 * Every screen extends this abstract Activity. onCreate puts the screen on AppState.screenStack,
 * records the display metrics, and then calls initViews and onSetup. onResume starts a one-second
 * main-looper tick that calls onTimer, and onPause stops it. Requests go out through
 * TradeConnection with this screen as the receiver, and deliver passes each reply to
 * handleResponse, then calls onTimer at once. The Activity's menu, back, touch, restart and dialog
 * callbacks are forwarded to overridable hooks, and most of those hooks are empty here.
 */
package com.android.dazhihui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.android.dazhihui.net.NetworkRequest;
import com.android.dazhihui.net.NetworkResponse;
import com.android.dazhihui.request.RequestManager;
import com.android.dazhihui.trade.protocol.TradeConnection;
import com.huarongzq.dzh.R;

/**
 * Base of every screen: keeps the screen stack, sends requests through the trade connection and
 * hands each reply back to the screen that sent it, and ticks onTimer while the screen is shown.
 */
public abstract class WindowsManager extends Activity {

	public int screenId;
	public int screenType;
	/** 0 portrait, 1 landscape. */
	public int orientation;
	/**
	 * Holds the bundle onCreate received, which is null on a fresh start; it is set before
	 * initViews runs, so subclasses can read it there.
	 */
	public Bundle restoredState;
	/** The screen's root layout, where its popups show. */
	private View fatherLayout;

	/**
	 * The handler posts to the main looper, so onTimer always runs on the UI thread.
	 */
	private final Handler timerHandler = new Handler(Looper.getMainLooper());
	/**
	 * Stops a repeated onResume from posting a second tick loop; onPause clears it.
	 */
	private boolean timerRunning;
	private final Runnable timerTask = new Runnable() {
		public void run() {
			onTimer();
			// The task reschedules itself, so the tick repeats every second until onPause removes
			// the pending post.
			timerHandler.postDelayed(this, 1000);
		}
	};

	public abstract void initViews();

	public abstract void handleMenuItem(int id);

	public abstract void onCreateMenu(Menu menu);

	public abstract void handleResponse(NetworkResponse response);

	public abstract void onTimer();

	public abstract void onNetError();

	public abstract void onWindowPause();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		restoredState = savedInstanceState;
		// The screen is registered before initViews, so it is already on the stack while it builds
		// its views.
		AppState.screenStack.add(this);
		updateScreenMetrics();
		// The order matters: recalculateLayout works from the metrics just read, and initViews can
		// then use the region it computes.
		recalculateLayout();
		initViews();
		onSetup();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!timerRunning) {
			timerRunning = true;
			timerHandler.postDelayed(timerTask, 1000);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		timerRunning = false;
		// Removing the pending post ends the loop, and onWindowPause then runs with the timer
		// already stopped.
		timerHandler.removeCallbacks(timerTask);
		onWindowPause();
	}

	@Override
	protected void onDestroy() {
		// If removeCurrentScreen already removed this screen, it is simply not found again, and
		// ArrayList.remove returns false.
		AppState.screenStack.remove(this);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		onCreateMenu(menu);
		// The Activity default returns true, so the menu shows with whatever items onCreateMenu
		// added.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		handleMenuItem(item.getItemId());
		// Every selection is reported as handled, whether or not handleMenuItem acts on it.
		return true;
	}

	public void sendRequest(NetworkRequest request) {
		// Sends with the code the request already carries, which is 0 if none was ever set.
		sendRequest(false, request, request.getRequestCode());
	}

	public void sendRequest(NetworkRequest request, int code) {
		sendRequest(false, request, code);
	}

	/** Requests sent so far: a table waits for a page only when asking for it sent one. */
	public int requestCount;

	/** Sends on the connection's worker; the reply, or the failure, comes back through deliver. */
	public void sendRequest(boolean showProgress, NetworkRequest request, int code) {
		// The count goes up before the send, so it also includes requests whose reply turns out to
		// be a failure.
		requestCount++;
		// The code is written into the request itself so that the reply can carry it back.
		request.setRequestCode(code);
		TradeConnection.getInstance().send(this, request);
	}

	/** Called on the main looper with the reply to a request of this screen. */
	public void deliver(NetworkResponse response) {
		// Replies that arrive after the screen has started closing are dropped, so no handler runs
		// on a finished screen.
		if (isFinishing() || isDestroyed()) {
			return;
		}
		// A failed request has null items. onNetError runs first, and handleResponse still runs
		// afterwards with the same response, so handlers must accept null items.
		if (response.getRequestItems() == null) {
			onNetError();
		}
		handleResponse(response);
		// Calling onTimer here refreshes the timed display right away instead of waiting up to a
		// second for the next tick.
		onTimer();
	}

	public void startScreen(Class<?> cls) {
		startScreen(cls, null);
	}

	public void startScreen(Class<?> cls, Bundle extras) {
		Intent intent = new Intent(this, cls);
		// With null extras the intent carries only the target class.
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivity(intent);
	}

	public void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	/** Called once a trade login has succeeded, before the trade menu opens; nothing more to start here. */
	public void startTradeSession() {
	}

	/** The back key; by default the screen closes. */
	public void onBackToMain() {
		finish();
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the back key does only what onBackToMain does; subclasses change
		// it by overriding that hook.
		onBackToMain();
	}

	/** Id of the waiting notice that showWaiting shows. */
	public int waitingId;

	/** Tells the user that data is on its way (while a table page loads). */
	public void showWaiting(int id) {
		Toast.makeText(this, "正在获取数据中，请稍候……", Toast.LENGTH_SHORT).show();
	}

	/** The screen is back on top after a screen that it opened has closed. */
	public void onWindowReturn() {
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart follows onStop, so this hook also fires when the program comes back from the
		// background, not only after a child screen closes.
		onWindowReturn();
	}

	/** A row of the screen's TableLayoutTrade was tapped. */
	public void onRowSelected() {
	}

	/** The screen's TableLayoutTrade asks for another page: 2 the previous one, 3 the next one. */
	public void onPageChange(int direction) {
	}

	/** Every touch on the screen, before its views handle it. */
	public void handleTouch(MotionEvent event) {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		handleTouch(event);
		// handleTouch sees every event first, even ones a child view then consumes; the return
		// value is the normal dispatch result.
		return super.dispatchTouchEvent(event);
	}

	/** Whether the screen can step back within itself; no screen can by default. */
	public boolean canGoBack() {
		return false;
	}

	/** Leaves the screen: off the stack, closed. */
	public void removeCurrentScreen() {
		AppState.screenStack.remove(this);
		// The screen is removed before finish so the stack is correct at once, without waiting for
		// onDestroy.
		finish();
	}

	public void setFatherLayout(View layout) {
		fatherLayout = layout;
	}

	/** Shows the popup menu of the model, width by height, at the bottom of the screen. */
	public void showPopup(int width, int height, RequestManager manager) {
		// setFatherLayout must have been called first; that view is the anchor whose window the
		// popup appears on.
		manager.show(fatherLayout, width, height);
	}

	/** Reads the display's size and density into AppState, with the bar heights at that density. */
	public void updateScreenMetrics() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		AppState.screenWidth = metrics.widthPixels;
		AppState.screenHeight = metrics.heightPixels;
		AppState.density = metrics.density;
		// The cast truncates: density 1.33 gives 63 and 66 pixels rather than 63.84 and 66.5.
		AppState.titleBarHeight = (int) (48 * metrics.density);
		AppState.taskBarHeight = (int) (50 * metrics.density);
	}

	/** Works out AppState.contentRegion from the screen metrics; before initViews and on rotation. */
	public void recalculateLayout() {
	}

	/** Lays the screen out again after AppState.contentRegion changed. */
	public void relayout() {
		if (fatherLayout != null) {
			// Does nothing until setFatherLayout has been called.
			fatherLayout.requestLayout();
		}
	}

	/** The screen's views are set up (after initViews). */
	public void onSetup() {
	}

	/** Brings the screen's data up to date (BrowserScreen's menu key opens its popup menu here). */
	public void refreshData() {
	}

	/** An item of the screen's popup menu was chosen. */
	public void navigateToScreen(int screenId) {
	}

	/** Dialog 0: leaving the last screen quits the program. */
	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 0) {
			// Only dialog 0 is built here. showDialog(0) asks whether to quit, confirming calls
			// removeCurrentScreen on this screen, and the null negative listener just closes the
			// dialog.
			return new AlertDialog.Builder(this).setTitle(R.string.quit).setMessage("确定退出程序？")
					.setPositiveButton(R.string.confirm, new QuitListener(this))
					.setNegativeButton(R.string.cancel, null).create();
		}
		return super.onCreateDialog(id);
	}
}
