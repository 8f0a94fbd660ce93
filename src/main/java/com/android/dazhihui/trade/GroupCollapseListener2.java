/*
 * Drops a collapsed group's position from TradeMenu.activeIds, undoing the add made by
 * GroupExpandListener2, so the collection tracks which groups are open.
 */
package com.android.dazhihui.trade;

import android.widget.ExpandableListView;

class GroupCollapseListener2 implements ExpandableListView.OnGroupCollapseListener {

	private final TradeMenu menu;

	GroupCollapseListener2(TradeMenu menu) {
		this.menu = menu;
	}

	public void onGroupCollapse(int groupPosition) {
		TradeMenu.activeIds.remove(Integer.valueOf(groupPosition));
	}
}
