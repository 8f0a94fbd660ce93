/*
 * Handles taps on MarginMenu items by matching the tapped ChildItem's display name against fixed
 * labels, so renaming a label stops it from opening its target. Two labels open margin screens
 * directly. The two collateral transfer labels share MarColTransfer and differ only in the
 * margin_trading_mark extra. The password, account-switch and quit labels call static helpers of
 * SetupMenu and MarginMenu, passing this menu as the screen.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.android.dazhihui.model.ChildItem;
import com.android.dazhihui.trade.f.MarColTransfer;
import com.android.dazhihui.trade.f.MarContrQue;
import com.android.dazhihui.trade.f.PayMarginInterest;

/** Opens the target of a MarginMenu item, by label. */
class ChildClickListener implements ExpandableListView.OnChildClickListener {

	private final MarginMenu menu;

	ChildClickListener(MarginMenu menu) {
		this.menu = menu;
	}

	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// The label is read through the list's adapter, so that adapter must return ChildItem
		// children.
		String name = ((ChildItem) parent.getExpandableListAdapter().getChild(groupPosition, childPosition)).getName();
		if (name.equals("归还融券息费")) {
			menu.startScreen(PayMarginInterest.class);
		} else if (name.equals("合约查询 ")) {
			menu.startScreen(MarContrQue.class);
		} else if (name.equals("担保品转入") || name.equals("担保品转出")) {
			Bundle bundle = new Bundle();
			// Transfer in passes 201 and transfer out passes 202.
			bundle.putInt("margin_trading_mark", name.equals("担保品转入") ? 201 : 202);
			menu.startScreen(MarColTransfer.class, bundle);
		} else if (name.equals("修改交易密码")) {
			SetupMenu.openAccountPass(menu);
		} else if (name.equals("切换账号")) {
			SetupMenu.showChangeAccountDialog(menu);
		} else if (name.equals("退出")) {
			MarginMenu.showQuitConfirm(menu);
		}
		// The click is always reported as handled, even when no label matched and nothing opened.
		return true;
	}
}
