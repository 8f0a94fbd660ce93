/*
 * Turns a tap on a TradeMenu child row into an action by comparing the row's label with fixed
 * strings: two labels open a screen, one starts a status query, and the others open the password,
 * account-switch or quit flows.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.ExpandableListView;

import com.android.dazhihui.model.ChildItem;
import com.android.dazhihui.trade.f.xwr.XwrTradeMenu;

/** Opens the target of a TradeMenu item; ids shift when a group is dropped, so it goes by label. */
class ChildClickListener2 implements ExpandableListView.OnChildClickListener {

	private final TradeMenu menu;

	ChildClickListener2(TradeMenu menu) {
		this.menu = menu;
	}

	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// The label is read from the adapter's ChildItem, so the adapter must hold ChildItem
		// children; a label that matches no branch does nothing, but the tap is still reported as
		// handled.
		String name = ((ChildItem) parent.getExpandableListAdapter().getChild(groupPosition, childPosition)).getName();
		if (name.equals("开放基金")) {
			menu.startScreen(FundMenu.class);
		} else if (name.equals("报价回购")) {
			menu.startScreen(OfferRepurchaseMenu.class);
		} else if (name.equals(XwrTradeMenu.xiaoWeiRongName)) {
			menu.queryTradeStatus();
		} else if (name.equals("修改交易密码")) {
			SetupMenu.openAccountPass(menu);
		} else if (name.equals("切换账号")) {
			SetupMenu.showChangeAccountDialog(menu);
		} else if (name.equals("退出")) {
			menu.showQuitDialog();
		}
		return true;
	}
}
