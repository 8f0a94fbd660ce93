/*
 * Shows one checkbox per stock, labelled with its name and shown code. The adapter records each
 * tick in the shared selected array, which the add button reads by the same index as codes. names
 * and display must hold at least as many entries as codes.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.Arrays;

/** The stocks offered for my stocks: one ticked box per stock (name and shown code). */
class StockAddMineAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

	private final StockAddMineListScreen screen;
	private final String[] names;
	/**
	 * Read directly by AddMineClickListener together with selected.
	 */
	final String[] codes;
	private final String[] display;
	/** The stocks ticked to be added; all at first. */
	final boolean[] selected;

	StockAddMineAdapter(StockAddMineListScreen screen, String[] names, String[] codes, String[] display) {
		this.screen = screen;
		this.names = names;
		this.codes = codes;
		this.display = display;
		selected = new boolean[codes.length];
		Arrays.fill(selected, true);
	}

	public int getCount() {
		return codes.length;
	}

	public Object getItem(int position) {
		// Returns the stock code, not the label.
		return codes[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CheckBox box = convertView == null ? new CheckBox(screen) : (CheckBox) convertView;
		// The listener is removed first, so setChecked on a recycled box cannot write into the
		// slot of its old tag.
		box.setOnCheckedChangeListener(null);
		box.setText(names[position] + "  " + display[position]);
		box.setChecked(selected[position]);
		// The tag carries the position that onCheckedChanged uses as the index into selected.
		box.setTag(position);
		box.setOnCheckedChangeListener(this);
		return box;
	}

	public void onCheckedChanged(CompoundButton button, boolean checked) {
		selected[(Integer) button.getTag()] = checked;
	}
}
