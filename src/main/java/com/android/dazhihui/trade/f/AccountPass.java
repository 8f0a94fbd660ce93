/*
 * Keeps the int extra screenId as the screen id, or 0 when it is absent, and sets up nothing else.
 */
package com.android.dazhihui.trade.f;

import com.android.dazhihui.PlainScreen;

/** 修改交易密码: opened by SetupMenu with the int extra screenId; its content is not part of this program. */
public class AccountPass extends PlainScreen {

	@Override
	public final void initViews() {
		screenId = getIntent().getIntExtra("screenId", 0);
	}
}
