/*
 * Sends the registration text message to the branch number at selectedIndex. On success it saves
 * the account store and shows a notice whose confirm and cancel both finish the screen. On any
 * exception it shows a toast and returns, so nothing is saved and the screen stays open.
 */
package com.android.dazhihui.view;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.telephony.gsm.SmsManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.android.dazhihui.trade.AccountStore;
import com.huarongzq.dzh.R;

/** Sends the registration SMS to the chosen branch, as the screen does when there is only one. */
class QuickLoginClickListener implements View.OnClickListener {

	private final QuickLoginScreen screen;

	QuickLoginClickListener(QuickLoginScreen screen) {
		this.screen = screen;
	}

	public void onClick(View v) {
		// The same array as AccountStore.credentials, so the code written below lands in the
		// shared store.
		String[] registerInfo = AccountStore.credentials;
		try {
			PendingIntent pi = PendingIntent.getBroadcast(screen, 0, new Intent(), 0);
			// Written before the send, so the new code stays in the credentials even when sending
			// throws.
			registerInfo[1] = String.valueOf(QuickLoginScreen.randomCode());
			// Column 1 of the chosen branch row is the destination. Slots 0 and 1 are joined onto
			// the fixed prefix.
			SmsManager.getDefault().sendTextMessage(screen.branches[screen.selectedIndex][1], null,
					"dzh-8621-0-" + registerInfo[0] + "-" + registerInfo[1], pi, null);
		} catch (Exception e) {
			Toast toast = Toast.makeText(screen, "　　验证失败。", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		// Reached only after the send call returned without throwing.
		screen.database.save(45);
		screen.database.close();
		new AlertDialog.Builder(screen)
				.setMessage("请稍后登陆委托交易完成注册")
				.setPositiveButton(R.string.confirm, new QuickLoginConfirmListener(screen))
				.setOnCancelListener(new QuickLoginCancelListener(screen)).show();
	}
}
