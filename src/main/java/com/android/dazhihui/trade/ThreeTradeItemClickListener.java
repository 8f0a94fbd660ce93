/*
 * Item-click handler for the ThreeTradeMenu list; it holds the menu, yet a tap at any position
 * leaves everything unchanged.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

/** The items of ThreeTradeMenu name no screen, so a tap opens nothing. */
class ThreeTradeItemClickListener implements AdapterView.OnItemClickListener {

	private final ThreeTradeMenu menu;

	ThreeTradeItemClickListener(ThreeTradeMenu menu) {
		this.menu = menu;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
