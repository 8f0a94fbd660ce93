/*
 * Merges the ticked codes into the comma-separated TABLE_MINE list. It keeps the stored order,
 * appends new codes at the end and skips duplicates. The helper is closed, and the screen then
 * leaves through its back-key handling.
 */
package com.android.dazhihui.view;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.android.dazhihui.storage.DbHelper;

import java.util.ArrayList;
import java.util.Arrays;

/** Adds the ticked stocks to my stocks (those not there yet), then leaves as the back key does. */
class AddMineClickListener implements View.OnClickListener {

	private final StockAddMineListScreen screen;

	AddMineClickListener(StockAddMineListScreen screen) {
		this.screen = screen;
	}

	public void onClick(View v) {
		DbHelper helper = new DbHelper(screen);
		String stored = helper.readTable("TABLE_MINE");
		ArrayList<String> mine = new ArrayList<String>();
		// split on "" would give one empty entry, so null or empty storage starts an empty list.
		if (stored != null && stored.length() > 0) {
			mine.addAll(Arrays.asList(stored.split(",")));
		}
		StockAddMineAdapter adapter = screen.adapter;
		for (int i = 0; i < adapter.codes.length; i++) {
			// The selected flags share indices with codes; null codes and codes already stored are
			// skipped.
			if (adapter.selected[i] && adapter.codes[i] != null && !mine.contains(adapter.codes[i])) {
				mine.add(adapter.codes[i]);
			}
		}
		helper.putString("TABLE_MINE", TextUtils.join(",", mine));
		helper.close();
		// A null event is passed, so the back-key handling must not read it.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}
}
