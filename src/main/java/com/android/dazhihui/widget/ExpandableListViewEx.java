/*
 * An ExpandableListView whose three setters only pass on to the framework's own calls: the header
 * view and the group-click and scroll listeners.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/** The expandable list of the trade menus, with a header above the groups. */
public class ExpandableListViewEx extends ExpandableListView {

	public ExpandableListViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Each call adds one more header view, and earlier ones stay.
	 */
	public void setHeaderView(View view) {
		addHeaderView(view);
	}

	public void setGroupClickListener(OnGroupClickListener listener) {
		setOnGroupClickListener(listener);
	}

	public void setScrollListener(AbsListView.OnScrollListener listener) {
		setOnScrollListener(listener);
	}
}
