/*
 * Shows the account's security details: reserved message, account name, login time, local address,
 * IP and MAC. These are read from public static fields that other code fills. A button hands
 * editing of the reserved message to EditEarmarkedListener. Being static, these values are shared
 * by every screen and remain until something overwrites them.
 */
package com.android.dazhihui.trade;

import android.content.Intent;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetworkResponse;
import com.android.dazhihui.widget.CustomTitle;
import com.huarongzq.dzh.R;

public class Security extends WindowsManager {

	/** 安全设置标题栏. */
	private CustomTitle titleBar;
	/** 修改安全提示 */
	private Button editButton;
	/** 公共文本输入 */
	private EditText earmarkedEdit, nameEdit, timeEdit, localEdit, ipEdit,
			macEdit;

	/** 显示的账户名称. */
	public static String accountName;
	/** 登录时间. */
	public static String loginTime;
	/** 本地地址. */
	public static String localAddress;
	public static int lockTimeout;
	/** Ip地址. */
	public static String ipAddress;
	/** MAC地址. */
	public static String macAddress;
	/** 预留信息内容. */
	public static String earmarkedContent;

	public static boolean verifyEnabled;
	/** How EarmarkedEitor closes: 1 opens TradeMenu or drops the session, 0 returns a result. */
	public static int entryMode;
	public static boolean earmarkUpdated;

	static void openAccountVerify(Security security) {
		// The reply comes back through onActivityResult with request code 4096.
		security.startActivityForResult(new Intent(security, AccountVerify.class), 4096);
	}

	public static void reset() {
	}

	@Override
	public final void initViews() {// 创建
		setContentView(R.layout.trade_security);

		titleBar = (CustomTitle) findViewById(R.id.mainmenu_upbar);
		titleBar.setTitleText("安全信息及设置");
		earmarkedEdit = (EditText) findViewById(R.id.earmarked_content);

		nameEdit = (EditText) findViewById(R.id.before_name);
		timeEdit = (EditText) findViewById(R.id.before_time);
		localEdit = (EditText) findViewById(R.id.before_local);
		ipEdit = (EditText) findViewById(R.id.before_ip);
		macEdit = (EditText) findViewById(R.id.before_mac);
		editButton = (Button) findViewById(R.id.edit_earmarked);
		// A static still null here shows as empty text.
		earmarkedEdit.setText(earmarkedContent);
		nameEdit.setText(accountName);
		timeEdit.setText(loginTime);
		localEdit.setText(localAddress);
		ipEdit.setText(ipAddress);
		macEdit.setText(macAddress);
		editButton.setOnClickListener(new EditEarmarkedListener(this));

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

	@Override
	public final void handleMenuItem(int i) {
	}

	@Override
	public final void handleResponse(NetworkResponse response) {
	}

	@Override
	public final void onCreateMenu(Menu menu) {
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Only the reserved message is re-read on restart, so a change to earmarkedContent made
		// while this screen was stopped appears on return. The other fields keep their initViews
		// values.
		earmarkedEdit.setText(earmarkedContent);
	}
}
