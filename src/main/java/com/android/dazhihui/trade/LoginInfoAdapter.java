/*
 * List adapter that shows each row of the login reply as one TextView, with the row's fields
 * joined by newlines.
 */
package com.android.dazhihui.trade;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** The rows of the login reply, one list entry each, its fields one per line. */
class LoginInfoAdapter extends BaseAdapter {

	private final Context context;
	private final TradeLoginInfo info;
	private final String[][] rows;

	LoginInfoAdapter(Context context, TradeLoginInfo info, String[][] rows) {
		this.context = context;
		this.info = info;
		this.rows = rows;
	}

	public int getCount() {
		// A null row array gives an empty list instead of an error.
		return rows == null ? 0 : rows.length;
	}

	public Object getItem(int position) {
		return rows[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled view when it is a TextView, so scrolling creates no new views; the
		// text and padding are set again for every row.
		TextView view = convertView instanceof TextView ? (TextView)convertView : new TextView(context);
		view.setPadding(10, 10, 10, 10);
		view.setText(TextUtils.join("\n", rows[position]));
		return view;
	}
}
