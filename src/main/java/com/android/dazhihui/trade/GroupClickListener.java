package com.android.dazhihui.trade;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Lets TradeMenu groups expand and collapse normally: returning false tells ExpandableListView
 * that the click was not consumed.
 */
class GroupClickListener implements ExpandableListView.OnGroupClickListener {

	private final TradeMenu menu;

	GroupClickListener(TradeMenu menu) {
		this.menu = menu;
	}

	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return false;
	}
}
