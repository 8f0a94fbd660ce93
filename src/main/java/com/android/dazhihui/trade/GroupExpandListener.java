/*
 * Records an expanded MarginMenu group by adding its position to MarginMenu.selectedIds;
 * GroupCollapseListener removes it again when the group collapses.
 */
package com.android.dazhihui.trade;

import android.widget.ExpandableListView;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {

	private final MarginMenu menu;

	GroupExpandListener(MarginMenu menu) {
		this.menu = menu;
	}

	public void onGroupExpand(int groupPosition) {
		MarginMenu.selectedIds.add(Integer.valueOf(groupPosition));
	}
}
