/*
 * Forwards a tap in the OfferRepurchaseMenu list to OfferRepurchaseMenu.openMenuItem, using the
 * tapped item, cast to String, as the label to act on.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

class OfferItemClickListener implements AdapterView.OnItemClickListener {

	private final OfferRepurchaseMenu menu;

	OfferItemClickListener(OfferRepurchaseMenu menu) {
		this.menu = menu;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		OfferRepurchaseMenu.openMenuItem(menu, (String) parent.getItemAtPosition(position));
	}
}
