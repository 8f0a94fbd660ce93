/*
 * Asks for the trade password again and compares it with TradeLogin.lastPassword each time confirm
 * is tapped. On a match it sets Security.verifyEnabled, opens EarmarkedEitor and finishes, so the
 * back key from the editor does not return here. On a mismatch it shows a message and the screen
 * stays.
 */
package com.android.dazhihui.trade;

import android.widget.Button;
import android.widget.EditText;

import com.android.dazhihui.PlainScreen;
import com.android.dazhihui.widget.CustomTitle;
import com.huarongzq.dzh.R;

/**
 * 身份验证: the trade password of the current login must be entered again before the reserved
 * message can be edited.
 */
public class AccountVerify extends PlainScreen {

	EditText passEdit;

	/** A matching password enables editing and opens the editor in place of this screen. */
	static void checkPassword(AccountVerify verify) {
		// The comparison is an exact, case-sensitive equals on the field's text.
		if (verify.passEdit.getText().toString().equals(TradeLogin.lastPassword)) {
			Security.verifyEnabled = true;
			verify.startScreen(EarmarkedEitor.class);
			verify.finish();
		} else {
			verify.showMessage("交易密码错误，请重新输入。");
		}
	}

	@Override
	public final void initViews() {
		setContentView(R.layout.trade_account_verify);
		CustomTitle titleBar = (CustomTitle) findViewById(R.id.mainmenu_upbar);
		titleBar.setTitleText("身份验证");
		passEdit = (EditText) findViewById(R.id.verify_pass);
		Button confirmButton = (Button) findViewById(R.id.verify_confirm);
		// The listener calls back into checkPassword with this screen.
		confirmButton.setOnClickListener(new AccountVerifyListener(this));
	}
}
