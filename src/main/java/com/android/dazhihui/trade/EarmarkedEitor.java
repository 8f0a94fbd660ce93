/*
 * Lets the user edit the reserved message and submit it as packet 13036 with request code 0. What
 * happens after saving or leaving depends on Security.entryMode. In mode 1, leaving without saving
 * drops the trade session and saving opens TradeMenu. In mode 0, the screen returns result 257
 * when not saved and 256 when saved. On success, handleResponse stores the sent text in
 * Security.earmarkedContent and shows a dialog whose listeners receive this screen.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetworkRequest;
import com.android.dazhihui.net.NetworkResponse;
import com.android.dazhihui.trade.protocol.RequestItem;
import com.android.dazhihui.trade.protocol.TradeConnection;
import com.android.dazhihui.trade.protocol.TradeLogin2;
import com.android.dazhihui.trade.protocol.TradePacket;
import com.android.dazhihui.widget.CustomTitle;
import com.huarongzq.dzh.R;

/**
 * 预留信息编辑
 */
public class EarmarkedEitor extends WindowsManager {

	private CustomTitle titleBar;
	private Button backButton;
	private Button confirmButton;
	/**
	 * earmarkText is captured at submit time, not reply time, so the value saved into Security is
	 * the text that was actually sent.
	 */
	EditText earmarkEdit;
	String earmarkText;

	/**
	 * exitEditor and exitWithoutSave differ only when entryMode is neither 0 nor 1. In that case
	 * exitEditor still returns 257 and finishes, while exitWithoutSave does nothing.
	 */
	static void exitEditor(EarmarkedEitor editor) {
		if (Security.entryMode == 1) {
			// Before finishing, the session flag is cleared, the connection is reset and the
			// session data is cleared, so no trade session outlives this exit.
			TradeLogin2.sessionActive = false;
			TradeConnection.getInstance().reset();
			TradeLogin2.clearSession();
			editor.finish();
		} else {
			editor.setResult(257);
			editor.finish();
		}
	}

	/** 提交预留信息（功能号 13036） */
	static void submitEarmark(EarmarkedEitor editor) {
		editor.earmarkText = editor.earmarkEdit.getText().toString();
		TradePacket tradePacket = TradeLogin2.createPacket("13036").put("9007", editor.earmarkText);
		RequestItem[] requestItems = { new RequestItem(tradePacket.toBytes()) };
		// Request code 0 is the value handleResponse matches for this submission.
		editor.sendRequest(new NetworkRequest(requestItems, 0x5208, editor.screenId), 0);
	}

	static void finishAfterSave(EarmarkedEitor editor) {
		if (Security.entryMode == 1) {
			editor.startScreen(TradeMenu.class);
			editor.finish();
		} else if (Security.entryMode == 0) {
			editor.setResult(256);
			editor.finish();
		}
		// These two lines run after either branch. earmarkUpdated is set and entryMode returns to
		// 0 even when the mode was neither 0 nor 1 and the screen stayed open.
		Security.earmarkUpdated = true;
		Security.entryMode = 0;
	}

	static void exitWithoutSave(EarmarkedEitor editor) {
		if (Security.entryMode == 1) {
			TradeLogin2.sessionActive = false;
			TradeConnection.getInstance().reset();
			TradeLogin2.clearSession();
			editor.finish();
		} else if (Security.entryMode == 0) {
			editor.setResult(257);
			editor.finish();
		}
	}

	@Override
	public final void initViews() {
		setContentView(R.layout.trade_earmarked_eitor);

		titleBar = (CustomTitle) findViewById(R.id.mainmenu_upbar);
		titleBar.setTitleText("预留信息编辑");
		
		backButton = (Button) findViewById(R.id.back);
		confirmButton = (Button) findViewById(R.id.certian);
		earmarkEdit = (EditText) findViewById(R.id.earma_et);
		
		backButton.setOnClickListener(new EarmarkBackListener(this));
		confirmButton.setOnClickListener(new EarmarkConfirmListener(this));
		
		
	}

	@Override
	public final void handleMenuItem(int id) {
		
	}

	@Override
	public final void onCreateMenu(Menu menu) {
		
	}

	@Override
	public final void handleResponse(NetworkResponse response) {
		RequestItem[] requestItem = response.getRequestItems();
		
		// A null item array shows the network-error message and stops, because the parse below
		// needs at least one item.
		if (response.getRequestCode() == -1369) return;
		if (requestItem == null) {
			showMessage("　　网络连接异常。");
			return;
		}
		TradePacket tradePacket = TradePacket.parse(requestItem[0].getData());
		if (response.getRequestCode() == 0) {
			
			if (tradePacket.isSuccess()) {
				// Only a successful reply updates the stored content, so a failure keeps the
				// previous earmarkedContent.
				Security.earmarkedContent = earmarkText;
				String val = tradePacket.getValue("1208");
				new AlertDialog.Builder(this).setTitle("提示")
				.setMessage(val)
				.setPositiveButton("确定",new EarmarkSuccessListener(this))
				.setOnCancelListener(new EarmarkSuccessCancelListener(this)).show();
			}else {
				String val = tradePacket.getErrorMessage();
				new AlertDialog.Builder(this).setTitle("提示")
				.setMessage(val)
				.setPositiveButton("确定",new EarmarkFailureListener(this))
				.setOnCancelListener(new EarmarkFailureCancelListener(this)).show();
			}
		}
	}

	@Override
	public final void onTimer() {
		
	}

	@Override
	public final void onWindowPause() {
		
	}

	@Override
	public final void onNetError() {
		
	}

	
}
