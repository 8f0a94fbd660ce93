/*
 * Forwards a tap in the ElectronContractMenu list to ElectronContractMenu.startMenuItem, passing
 * the tapped row's item, which must be a String, as the label.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

class ContractMenuItemClickListener implements AdapterView.OnItemClickListener {

	private final ElectronContractMenu menu;

	ContractMenuItemClickListener(ElectronContractMenu menu, byte b) {
		this.menu = menu;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ElectronContractMenu.startMenuItem(menu, (String) parent.getItemAtPosition(position));
	}
}
