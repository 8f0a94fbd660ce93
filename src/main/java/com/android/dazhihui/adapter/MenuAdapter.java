/*
 * List adapter over a fixed array of labels; each row is a TextView showing one label.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** One text row per menu label; getItem gives the label. */
public class MenuAdapter extends BaseAdapter {

	private final Context context;
	private final String[] items;

	public MenuAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return items.length;
	}

	public Object getItem(int position) {
		return items[position];
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids follow the order of the labels, not their
		// content.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused only if it is a TextView.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setText(items[position]);
		view.setTextSize(18);
		view.setPadding(24, 24, 24, 24);
		return view;
	}
}
