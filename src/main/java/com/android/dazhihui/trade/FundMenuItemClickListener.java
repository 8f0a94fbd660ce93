/*
 * Routes taps in the two fund menus. Each instance serves one menu, chosen by its constructor, and
 * the field for the other menu stays null. A TianFuFundMenu listener passes the tapped label on,
 * while a FundMenu listener acts by position.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

/**
 * Items of FundMenu, by position: 基金认购, 基金申购, 基金转换 and 基金开户 need a valid risk evaluation,
 * 风险级别查询 shows the risk-level table. Items of TianFuFundMenu, by label.
 */
class FundMenuItemClickListener implements AdapterView.OnItemClickListener {

	private FundMenu menu;
	private TianFuFundMenu tianFuMenu;

	FundMenuItemClickListener(FundMenu menu) {
		this.menu = menu;
	}

	FundMenuItemClickListener(TianFuFundMenu menu) {
		this.tianFuMenu = menu;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (tianFuMenu != null) {
			TianFuFundMenu.openMenuItem(tianFuMenu, (String) parent.getItemAtPosition(position));
			return;
		}
		switch (position) {
		case 1:
		case 2:
		case 9:
		case 10:
			// When the risk evaluation is valid, these four positions do nothing further here.
			if (!FundMenu.isRiskEvalValid()) {
				FundMenu.showRiskWarning(menu);
			}
			break;
		case 13:
			// scoreTable stays null until it has been fetched, so the first tap requests it and
			// later taps show it directly.
			if (menu.scoreTable == null) {
				FundMenu.requestRiskLevels(menu);
			} else {
				FundMenu.showRiskLevels(menu);
			}
			break;
		}
	}
}
