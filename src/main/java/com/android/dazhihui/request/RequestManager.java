/*
 * Each call to show builds a new modal PopupWindow holding a GridView of the option labels.
 * Tapping an option dismisses the popup and calls navigateToScreen on the owning screen with the
 * value at the same position. rows fixes how many rows the labels are split into.
 */
package com.android.dazhihui.request;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.android.dazhihui.WindowsManager;

/**
 * A screen's popup menu: the options in the given number of rows; choosing one closes the popup and
 * hands its value to the screen's navigateToScreen.
 */
public class RequestManager implements AdapterView.OnItemClickListener {

	private final WindowsManager screen;
	private final int rows;
	private final String[] options;
	private final int[] values;
	private PopupWindow popup;

	public RequestManager(WindowsManager screen, int rows, String[] options, int[] values) {
		this.screen = screen;
		this.rows = rows;
		this.options = options;
		this.values = values;
	}

	/** Shows the menu, width by height, at the bottom of the anchor's window. */
	public void show(View anchor, int width, int height) {
		GridView grid = new GridView(screen);
		// The column count is the ceiling of options divided by rows: 7 options in 2 rows give
		// (7+2-1)/2 = 4 columns.
		grid.setNumColumns((options.length + rows - 1) / rows);
		grid.setBackgroundColor(Color.rgb(40, 40, 40));
		grid.setAdapter(new ArrayAdapter<String>(screen, android.R.layout.simple_list_item_1, options));
		grid.setOnItemClickListener(this);
		// The last argument makes the popup focusable, so it takes touches and the back key until
		// it is dismissed.
		popup = new PopupWindow(grid, width, height, true);
		popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// popup is the one created by the most recent show, so show must have run before any
		// click.
		popup.dismiss();
		// values is indexed by the option's position, so it needs at least as many entries as
		// options.
		screen.navigateToScreen(values[position]);
	}
}
