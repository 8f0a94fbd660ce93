/*
 * Passes the tapped ETFFundMenu row's item, cast to String, as the label for
 * ETFFundMenu.openMenuItem, so routing depends on the text rather than the position.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

class EtfMenuItemClickListener implements AdapterView.OnItemClickListener {

	private final ETFFundMenu menu;

	EtfMenuItemClickListener(ETFFundMenu menu, byte b) {
		this.menu = menu;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ETFFundMenu.openMenuItem(menu, (String) parent.getItemAtPosition(position));
	}
}
