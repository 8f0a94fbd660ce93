/*
 * List adapter that pairs screen.headers with screen.values by position.
 */
package com.android.dazhihui.trade.f.xwr;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** The credit limit rows of XwrQuiry2: each header with its value. */
class CreditLimitAdapter extends BaseAdapter {
	private final XwrQuiry2 screen;

	CreditLimitAdapter(XwrQuiry2 screen) {
		this.screen = screen;
	}

	@Override
	public int getCount() {
		// The count follows headers, so values must have at least as many entries as headers.
		return screen.headers.length;
	}

	@Override
	public Object getItem(int position) {
		return screen.values[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused; only a missing row is inflated from the platform two-line
		// layout, whose text1 takes the header and text2 the value.
		View row = convertView;
		if (row == null) {
			row = screen.inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		((TextView) row.findViewById(android.R.id.text1)).setText(screen.headers[position]);
		((TextView) row.findViewById(android.R.id.text2)).setText(screen.values[position]);
		return row;
	}
}
