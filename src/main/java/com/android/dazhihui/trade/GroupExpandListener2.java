/*
 * Records an expanded TradeMenu group in TradeMenu.activeIds; GroupCollapseListener2 removes the
 * position again when the group collapses.
 */
package com.android.dazhihui.trade;

import android.widget.ExpandableListView;

class GroupExpandListener2 implements ExpandableListView.OnGroupExpandListener {

	private final TradeMenu menu;

	GroupExpandListener2(TradeMenu menu) {
		this.menu = menu;
	}

	public void onGroupExpand(int groupPosition) {
		TradeMenu.activeIds.add(Integer.valueOf(groupPosition));
	}
}
