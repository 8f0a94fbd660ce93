/*
 * Removes a collapsed MarginMenu group's position from MarginMenu.selectedIds; GroupExpandListener
 * adds it, so the collection tracks which groups are open.
 */
package com.android.dazhihui.trade;

import android.widget.ExpandableListView;

class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

	private final MarginMenu menu;

	GroupCollapseListener(MarginMenu menu) {
		this.menu = menu;
	}

	public void onGroupCollapse(int groupPosition) {
		MarginMenu.selectedIds.remove(Integer.valueOf(groupPosition));
	}
}
