/*
 * Item-click handler for the HistoryMenu list; it holds the menu, but a tap at any position has no
 * effect.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

/** The items of HistoryMenu name no screen, so a tap opens nothing. */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {

	private final HistoryMenu menu;

	HistoryItemClickListener(HistoryMenu menu) {
		this.menu = menu;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
