/*
 * Item-click handler for the NewShareMenu list; it keeps the menu reference, but a tap at any
 * position changes nothing.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

/** The items of NewShareMenu name no screen, so a tap opens nothing. */
class NewShareItemClickListener implements AdapterView.OnItemClickListener {

	private final NewShareMenu menu;

	NewShareItemClickListener(NewShareMenu menu) {
		this.menu = menu;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
