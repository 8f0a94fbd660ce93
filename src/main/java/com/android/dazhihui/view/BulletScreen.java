/*
 * Shows a bulletin or upgrade dialog chosen by the "screenId" extra, then decides where the app
 * goes next. initViews reads the id and shows the dialog with the same id. For ids 5 and 10 with
 * no bulletin text it skips the dialog and calls handleAction(0). handleAction(0) either opens the
 * configured start screen, when saved accounts exist, or starts the trade login; for upgrade ids
 * it opens AppState.upgradeUrl in an external viewer. Most branches finish this screen and remove
 * it from AppState.screenStack.
 */
package com.android.dazhihui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;

import com.android.dazhihui.AppState;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.storage.DbHelper;
import com.android.dazhihui.net.NetworkResponse;
import com.android.dazhihui.trade.AccountStore;
import com.android.dazhihui.trade.protocol.TradeLogin2;
import com.android.dazhihui.util.StringUtils;
import com.huarongzq.dzh.R;

public class BulletScreen extends WindowsManager {

	/**
	 * Chooses both the dialog shown in initViews and the branch taken in handleAction.
	 */
	int screenId = 0;
	/**
	 * Set to a fixed heading in initViews and replaced with the notice heading for dialogs 1 and 2
	 * in onCreateDialog.
	 */
	String title;

	@Override
	public void initViews() {
		screenType = 101;
		new AccountStore(getApplication()).close();
		setContentView(R.layout.bullet_layout);
		Bundle bundle = getIntent().getExtras();
		screenId = bundle.getInt("screenId");
		title = "\u793A\u4F8B\u8BC1\u5238\u516C\u544A";

		// Only a fresh start shows a dialog here; dialogs opened through showDialog are restored
		// by the activity after a restart.
		if (restoredState == null) {
			// With id 5 and bulletinText "", no dialog appears and the start-screen routing runs
			// at once.
			if (screenId == 5 || screenId == 10) {
				if (AppState.bulletinText == null || AppState.bulletinText.equals("")) {

					handleAction(0);

				} else {
					showDialog(screenId);
				}
			} else {
				showDialog(screenId);
			}
		}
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

	@Override
	public void handleResponse(NetworkResponse response) {

	}

	/**
	 * btn 0 takes the confirm branch; any other value takes the dismiss branch.
	 */
	public void handleAction(int btn) {
		if (btn == 0) {
			if (screenId == 0 || screenId == 10 || screenId == 5) {
				// This test passes only when AccountStore.accountRows is non-null and non-empty,
				// whatever the credentials hold.
				if ((((AccountStore.accountRows != null) && (AccountStore.accountRows.length != 0))
						|| ((AccountStore.credentials.length == 2)
								&& (AccountStore.credentials[0] != null)
								&& (AccountStore.credentials[0].length() > 0)
								&& (AccountStore.credentials[1] != null) && (AccountStore.credentials[1]
								.length() > 0)))
						&& (AccountStore.accountRows != null)
						&& (AccountStore.accountRows.length != 0)) {
					// AppState.startScreen picks the first screen: 0 gives login or the main menu,
					// 1 the stock list, 8 a news page, 2 to 5 list screens with fixed ids, and any
					// other value the main menu.
					if (AppState.startScreen == 0) {
						if ((AppState.autoLogin)
								&& (AppState.loginInfo != null)) {
							// Login is only started when auto-login is on and saved login info
							// exists.
							startScreen(LoginScreen.class, null);
						} else {
							startScreen(MainMenuScreen.class);
						}
					} else if (AppState.startScreen == 1) {
						startScreen(StockMineListScreen.class);
					} else if (AppState.startScreen == 8) {
						// The F10 table is read into AppState before the news page opens, and the
						// helper is closed right after.
						DbHelper dbHelper = new DbHelper(this);
						AppState.f10Data = dbHelper
								.readTable("TABLE_F10");
						dbHelper.close();
						StringUtils
								.openUrl(
										this,
										null,
										"http://mnews.portal.example/wap/news/news/qs/index.html",
										null);
					} else if (AppState.startScreen == 2) {
						Bundle bundle = new Bundle();
						bundle.putInt("screenId", 20000);
						startScreen(CashRankingScreen.class, bundle);
					} else if (AppState.startScreen == 3) {
						Bundle bundle = new Bundle();
						bundle.putInt("screenId", 1110);
						startScreen(StockListScreen.class, bundle);
					} else if (AppState.startScreen == 4) {
						Bundle bundle = new Bundle();
						bundle.putInt("screenId", 1200);
						startScreen(StockListScreen.class, bundle);
					} else if (AppState.startScreen == 5) {
						Bundle bundle = new Bundle();
						bundle.putInt("screenId", 5001);
						startScreen(WorldMarketScreen.class, bundle);
					} else {
						startScreen(MainMenuScreen.class);
					}
					// Removing the finished screen keeps AppState.screenStack accurate, since
					// other screens decide how to exit based on its size.
					finish();
					AppState.screenStack.remove(this);
				} else {
					TradeLogin2.start(this);
					finish();
				}
			} else if (screenId == 1 || screenId == 2) {
				// The upgrade link is handed to whichever app handles ACTION_VIEW for that URI.
				Uri uri = Uri.parse(AppState.upgradeUrl);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
				finish();
				AppState.screenStack.remove(this);
			} else if (screenId == 3) {
				finish();
				AppState.screenStack.remove(this);
			}
		} else {
			if (screenId == 1) {
				// Chains to a pending bulletin: it moves into bulletinText, is cleared, and a new
				// BulletScreen with id 5 shows it, using the single-button dialog.
				if (AppState.nextBulletinText != null) {
					AppState.bulletinText = AppState.nextBulletinText;
					AppState.nextBulletinText = null;
					Bundle bundle = new Bundle();
					bundle.putInt("screenId", 5);
					startScreen(BulletScreen.class, bundle);
				} else {
					startScreen(MainMenuScreen.class);
				}
			}
			// Every non-zero button closes this screen, whatever the id.
			finish();
			AppState.screenStack.remove(this);
		}

	};

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		String confirmText = null;
		String quitText = null;
		// Ids 0, 3 and 10 get confirm/quit labels, 1 and 2 get upgrade/cancel labels, and other
		// ids leave both labels null.
		switch (id) {
		case 0:
		case 3:
		case 10:
			confirmText = getString(R.string.confirm);
			quitText = getString(R.string.quit);
			break;
		case 1:
		case 2:
			title = getString(R.string.gonggao);
			confirmText = "\u5347\u7EA7";
			quitText = getString(R.string.cancel);
			break;
		}
		if ((id == 1) || (id == 2)) {
			dialog = new AlertDialog.Builder(this).setTitle(title)
					.setMessage(AppState.bulletinText)
					.setPositiveButton(confirmText, new UpgradeListener(this))
					.setNegativeButton(quitText, new NegativeListener(this))
					.setOnCancelListener(new CancelListener(this)).create();
		} else if (id == 10) {
			// Dialog 10 with empty or null text builds no dialog and runs the start routing
			// instead.
			if (AppState.bulletinText == null) {
				handleAction(0);
			} else if (AppState.bulletinText.equals("")) {
				handleAction(0);
			} else {
				dialog = new AlertDialog.Builder(this).setTitle(title)
						.setMessage(AppState.bulletinText)
						.setPositiveButton(confirmText, new ConfirmListener(this)).create();
			}
		} else {
			// Every other id, such as 0, 3 or 5, gets one confirm button, and cancelling is
			// handled by DismissListener.
			String content = getString(R.string.confirm);

			dialog = new AlertDialog.Builder(this).setTitle(title)
					.setMessage(AppState.bulletinText)
					.setPositiveButton(content, new ExitListener(this))
					.setOnCancelListener(new DismissListener(this)).create();
		}
		return dialog;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onTimer() {

	}

}
