/*
 * Scroll listener for the MarginMenu list; both callbacks are empty, so scrolling triggers no
 * work.
 */
package com.android.dazhihui.trade;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {

	private final MarginMenu menu;

	ScrollListener(MarginMenu menu) {
		this.menu = menu;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
