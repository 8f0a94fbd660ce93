/*
 * Spinner listener of the pledge supplement window.
 */
package com.android.dazhihui.trade.f.xwr;

import android.view.View;
import android.widget.AdapterView;

/** 证券补充 (position 0) shows the quantity fields and asks for the quantity that may be pledged. */
class ModeSelectedListener implements AdapterView.OnItemSelectedListener {
	private final XwrEntrustBczy screen;

	ModeSelectedListener(XwrEntrustBczy screen) {
		this.screen = screen;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Only position 0 takes any action: it shows the four quantity views and queries the
		// pledge quota. Other positions leave the views as they are, because nothing here hides
		// them.
		if (position == 0) {
			screen.tvKzysl.setVisibility(View.VISIBLE);
			screen.edtKzysl.setVisibility(View.VISIBLE);
			screen.tvBczysl.setVisibility(View.VISIBLE);
			screen.edtBczysl.setVisibility(View.VISIBLE);
			screen.queryPledgeQuota();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
