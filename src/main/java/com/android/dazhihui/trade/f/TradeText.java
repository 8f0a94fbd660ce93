/*
 * Shows one string from the intent in the trade_text layout; a missing "str" extra gives a null
 * text, so the view shows nothing.
 */
package com.android.dazhihui.trade.f;

import android.widget.TextView;

import com.android.dazhihui.PlainScreen;
import com.huarongzq.dzh.R;

/** Shows the text handed over in the extra "str" (a table row in full). */
public class TradeText extends PlainScreen {

	@Override
	public final void initViews() {
		setContentView(R.layout.trade_text);
		TextView show = (TextView) findViewById(R.id.show);
		show.setText(getIntent().getStringExtra("str"));
	}
}
