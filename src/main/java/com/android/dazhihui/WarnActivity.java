/*
 * A PlainScreen whose final initViews replaces the mark_name title: only type 1 sets a title, and
 * any other or missing type (default 0) sets none.
 */
package com.android.dazhihui;

/** 风险提示: opened with the int extra type; its content is not part of this program. */
public class WarnActivity extends PlainScreen {

	public static final int RISK_WARNING_TYPE = 1;

	@Override
	public final void initViews() {
		if (getIntent().getIntExtra("type", 0) == RISK_WARNING_TYPE) {
			setTitle("风险提示");
		}
	}
}
