/*
 * Shows the trade-settings list (超时保护, 修改交易密码, 更换账号). It also provides static helpers that open
 * the two password screens and an account-change confirmation. The password screens are started
 * for a result. onActivityResult passes result 4097 from request 3086 back to this screen's caller
 * and closes it.
 */
package com.android.dazhihui.trade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetworkResponse;
import com.android.dazhihui.trade.f.AccountPass;
import com.android.dazhihui.trade.f.AccountPass2;
import com.android.dazhihui.widget.CustomTitle;
import com.huarongzq.dzh.R;

/**
 * 委托设置菜单
 * 
 */
public class SetupMenu extends WindowsManager {

	private String[] menuItems = new String[] { "超时保护", "修改交易密码", "更换账号" };

	public static void openAccountPass(Activity activity) {
		Bundle bundle = new Bundle();
		// The same number, 3086, serves as both the screenId extra and the request code, which
		// lets onActivityResult recognise this reply.
		bundle.putInt("screenId", 3086);

		Intent intent = new Intent(activity, AccountPass.class);

		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 3086);
	}

	public static void openAccountPass2(Activity activity) {
		Bundle bundle = new Bundle();
		// 3153 serves as both values here; onActivityResult has no case for it, so this screen
		// ignores those results.
		bundle.putInt("screenId", 3153);

		Intent intent = new Intent(activity, AccountPass2.class);

		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 3153);
	}

	/**
	 * Static variant usable from any WindowsManager; its listeners differ from those of
	 * confirmChangeAccount, which are bound to this SetupMenu.
	 */
	public static void showChangeAccountDialog(WindowsManager ctx) {
		new AlertDialog.Builder(ctx)
				.setIcon(R.drawable.alert_dialog_icon)
				.setTitle("你确定更换账号？")
				.setPositiveButton(R.string.confirm,
						new ChangeAccountPositiveListener(ctx))
				.setNegativeButton(R.string.cancel,
						new ChangeAccountNegativeListener()).show();
	}

	@Override
	public final void initViews() {
		screenId = 3121;
		setContentView(R.layout.trademenu_layout);
		CustomTitle titleBar = (CustomTitle) findViewById(R.id.mainmenu_upbar);
		titleBar.setTitleText("委托设置");

		ListView menu = (ListView) findViewById(R.id.TradeMenu_ListView);
		menu.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, menuItems));
		menu.setOnItemClickListener(new SetupItemClickListener(this, (byte) 0));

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

	public final void confirmChangeAccount() {
		new AlertDialog.Builder(this)
				.setIcon(R.drawable.alert_dialog_icon)
				.setTitle("你确定更换账号？")
				.setPositiveButton(R.string.confirm,
						new ChangeAccountConfirmListener(this))
				.setNegativeButton(R.string.cancel,
						new ChangeAccountCancelListener(this)).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 3086:
			// Any other result from request 3086 leaves this menu open; 4097 is passed on
			// unchanged, so the screen that opened this one receives it too.
			if (resultCode == 4097) {
				setResult(4097);
				finish();
			}
			break;
		default:
			break;
		}
	}

}
