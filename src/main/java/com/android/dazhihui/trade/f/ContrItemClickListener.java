/*
 * Item click listener registered for MarContrQue; it keeps a reference to that screen, but
 * onItemClick takes no action for any position.
 */
package com.android.dazhihui.trade.f;

import android.view.View;
import android.widget.AdapterView;

/** Item clicks of MarContrQue; the code names no target for its items. */
class ContrItemClickListener implements AdapterView.OnItemClickListener {
	private final MarContrQue menu;

	ContrItemClickListener(MarContrQue menu) {
		this.menu = menu;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
