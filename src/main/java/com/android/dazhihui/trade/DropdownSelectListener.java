/*
 * Fills the login form from the account picked in the drop-down. It uses the first AccountStore
 * row whose column 0 is the current loginState and whose column 2 is the account; columns 1, 3 and
 * 4 supply the branch code, the account type and the branch name.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

class DropdownSelectListener implements AdapterView.OnItemClickListener {

	private final TradeLogin login;

	DropdownSelectListener(TradeLogin login) {
		this.login = login;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String chosen = login.dc.getItem(position);
		for (int i = 0; i < AccountStore.accountRows.length; ++i) {
			String[] row = AccountStore.accountRows[i];
			if (String.valueOf(TradeLogin.loginState).equals(row[0]) && chosen.equals(row[2])) {
				login.account.setText(row[2]);
				if (TradeLogin.plateCodes != null) {
					for (int j = 0; j < TradeLogin.plateCodes.length; ++j) {
						if (row[3].equals(TradeLogin.plateCodes[j])) {
							// True only when setSelection actually moves the spinner; picking the
							// type that is already shown gives false.
							login.accountTypeRestored = login.account_type.getSelectedItemPosition() != j;
							login.account_type.setSelection(j);
							break;
						}
					}
				}
				login.depart.setText(row[4]);
				login.departCode = row[1];
				break;
			}
		}
		// The popup closes even when no row matched, and in that case the form is left unchanged.
		login.dc.dismiss();
	}
}
