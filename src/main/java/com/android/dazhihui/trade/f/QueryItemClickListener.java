/*
 * Item click listener registered for MarComQuiry; it keeps a reference to that screen, but
 * onItemClick takes no action for any position.
 */
package com.android.dazhihui.trade.f;

import android.view.View;
import android.widget.AdapterView;

/** Item clicks of MarComQuiry; the code names no target for its items. */
class QueryItemClickListener implements AdapterView.OnItemClickListener {
	private final MarComQuiry menu;

	QueryItemClickListener(MarComQuiry menu) {
		this.menu = menu;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
