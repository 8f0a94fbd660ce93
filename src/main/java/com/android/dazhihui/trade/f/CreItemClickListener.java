/*
 * Item click listener registered for MarCreTrade; it keeps a reference to that screen, but
 * onItemClick takes no action for any position.
 */
package com.android.dazhihui.trade.f;

import android.view.View;
import android.widget.AdapterView;

/** Item clicks of MarCreTrade; the code names no target for its items. */
class CreItemClickListener implements AdapterView.OnItemClickListener {
	private final MarCreTrade menu;

	CreItemClickListener(MarCreTrade menu) {
		this.menu = menu;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
