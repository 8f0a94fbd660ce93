/*
 * Lays out a ScrollView holding a HorizontalScrollView holding the TableLayout, then an empty-text
 * line and a previous/next page bar, in a vertical LinearLayout. A screen sets it up in order:
 * initTable, setHeaders, measureHeaders, optionally setFixedColumn, then layoutHeaders; each page
 * then goes setTotalCount, setStartIndex, setData, updateRows. The code assumes child 0 of the
 * table is the header row, so row i of getRows is table child i+1. Taps and page requests cast the
 * context to WindowsManager, so the table must sit in such an activity.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;

import java.util.ArrayList;

/**
 * The data table of the trade screens: a header row and one page of rows, which scroll both
 * ways. A tapped row becomes the selected one and the screen's onRowSelected runs; the page bar
 * asks the screen for the previous (onPageChange(2)) or the next page (onPageChange(3)).
 */
public class TableLayoutTrade extends LinearLayout {

	/**
	 * Pixels around each cell and the empty text; cells use half of it above and below.
	 */
	private static final int PADDING = 8;

	private String[] headers;
	private String fixedColumn;
	private String[] fieldIds;
	private int[] columnWidths;
	private String[][] data;
	private int[][] colors;
	/**
	 * Holds the very String[] arrays passed to setData, and getRows hands out this same list.
	 */
	private final ArrayList<String[]> rows = new ArrayList<String[]>();
	private int totalCount;
	private int startIndex;
	private int selectedIndex = -1;
	/**
	 * True while a page request the screen really sent is out; further page taps do nothing until
	 * updateRows or stopLoading clears it.
	 */
	private boolean loading;

	private final ScrollView scroll;
	private final TableLayout table;
	private final TextView emptyView;
	private final LinearLayout pageBar;
	private final Button previousButton;
	private final Button nextButton;

	public TableLayoutTrade(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setBackgroundColor(Color.BLACK);
		table = new TableLayout(context);
		HorizontalScrollView across = new HorizontalScrollView(context);
		across.addView(table);
		scroll = new ScrollView(context);
		scroll.addView(across);
		// Height 0 with weight 1 gives the scroll area whatever the empty text and page bar leave
		// over.
		addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		emptyView = new TextView(context);
		emptyView.setTextColor(Color.LTGRAY);
		emptyView.setPadding(PADDING, PADDING, PADDING, PADDING);
		emptyView.setVisibility(GONE);
		addView(emptyView);
		pageBar = new LinearLayout(context);
		previousButton = new Button(context);
		previousButton.setText("上一页");
		previousButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Direction 2 asks the screen for the previous page, 3 for the next.
				requestPage(2);
			}
		});
		nextButton = new Button(context);
		nextButton.setText("下一页");
		nextButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				requestPage(3);
			}
		});
		pageBar.addView(previousButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		pageBar.addView(nextButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		// Stays hidden until updatePageBar finds records on either side of the page.
		pageBar.setVisibility(GONE);
		addView(pageBar);
	}

	/** Empties the table: no headers, no rows, no paging state. */
	public void initTable() {
		headers = null;
		fixedColumn = null;
		fieldIds = null;
		columnWidths = null;
		data = null;
		colors = null;
		totalCount = 0;
		startIndex = 0;
		// This also removes the header row, so layoutHeaders has to run again before rows are
		// shown.
		table.removeAllViews();
		// With startIndex and totalCount now 0, this hides the page bar and the empty text.
		clearRows();
	}

	public void setHeaders(String[] headers) {
		this.headers = headers;
	}

	/** Gives each column at least the width of its header text. */
	public void measureHeaders() {
		// The probe is never added to the table and is used only for its paint, so widths are
		// measured at the cells' text size.
		TextView probe = newCell("", Color.WHITE);
		columnWidths = new int[headers.length];
		for (int i = 0; i < headers.length; i++) {
			// Example: header text measuring 40 px gives a column width of 56 px.
			columnWidths[i] = (int) probe.getPaint().measureText(headers[i]) + 2 * PADDING;
		}
	}

	/** The title of the first (fixed) column. */
	public void setFixedColumn(String title) {
		fixedColumn = title;
	}

	/** Builds the header row. */
	public void layoutHeaders() {
		// This removes every row, data rows included, so it goes before updateRows and not after.
		table.removeAllViews();
		TableRow row = new TableRow(getContext());
		row.setBackgroundColor(Color.DKGRAY);
		for (int i = 0; i < headers.length; i++) {
			// When a fixed-column title was set, it replaces the first header's text.
			TextView cell = newCell(i == 0 && fixedColumn != null ? fixedColumn : headers[i], Color.LTGRAY);
			// Widths are skipped when measureHeaders never ran or measured fewer headers.
			if (columnWidths != null && i < columnWidths.length) {
				cell.setMinWidth(columnWidths[i]);
			}
			row.addView(cell);
		}
		table.addView(row);
	}

	/** Drops the rows (the header row stays). */
	public void clearRows() {
		rows.clear();
		selectedIndex = -1;
		if (table.getChildCount() > 1) {
			// Child 0, the header row, is kept.
			table.removeViews(1, table.getChildCount() - 1);
		}
		emptyView.setVisibility(GONE);
		// With no rows, getLastIndex is startIndex-1, so next stays enabled while startIndex <
		// totalCount; for example, start 20 of 30 keeps next on.
		updatePageBar();
	}

	/** No row selected, scrolled back to the top. */
	public void resetSelection() {
		selectedIndex = -1;
		// Starts at 1 to leave the header row's colour alone; the screen is not told, unlike a
		// tap.
		for (int i = 1; i < table.getChildCount(); i++) {
			table.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
		}
		scroll.scrollTo(0, 0);
	}

	public void showEmptyText(String text) {
		emptyView.setText(text);
		emptyView.setVisibility(VISIBLE);
	}

	/** Number of records on the server, of which this table shows one page. */
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	/** Position (among all records) of the first row of the next data. */
	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public void setFieldIds(String[] fieldIds) {
		this.fieldIds = fieldIds;
	}

	/** The cells of the next page and their text colours, applied by updateRows. */
	public void setData(String[][] data, int[][] colors) {
		this.data = data;
		this.colors = colors;
	}

	/** Shows the data given to setData in place of the current rows. */
	public void updateRows() {
		// data must be non-null; when colors is given, it must have a cell for every cell of data.
		clearRows();
		for (int i = 0; i < data.length; i++) {
			rows.add(data[i]);
			TableRow row = new TableRow(getContext());
			for (int j = 0; j < data[i].length; j++) {
				row.addView(newCell(data[i][j], colors != null ? colors[i][j] : Color.WHITE));
			}
			// The listener keeps the row's position in getRows, which selectRow turns into table
			// child index+1.
			final int index = i;
			row.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					selectRow(index);
				}
			});
			table.addView(row);
		}
		// The page has arrived, so the page bar answers taps again.
		loading = false;
		// Example: startIndex 20, 10 rows, total 45 gives last index 29; 30 < 45 enables next, and
		// 20 > 0 enables previous.
		updatePageBar();
	}

	/** A next page is shown: back to its first row. */
	public void onNextPageLoaded() {
		scroll.scrollTo(0, 0);
	}

	/** A previous page is shown: on to its last row. */
	public void onPreviousPageLoaded() {
		// Posting waits until the new rows are laid out; scrolling at once would use the old
		// content height.
		scroll.post(new Runnable() {
			public void run() {
				scroll.fullScroll(FOCUS_DOWN);
			}
		});
	}

	/** Index (in getRows) of the selected row, -1 for none. */
	public int getSelectedIndex() {
		return selectedIndex;
	}

	public int getRowCount() {
		return rows.size();
	}

	/** The shown rows, each a String[] of its cells. */
	public ArrayList<String[]> getRows() {
		return rows;
	}

	/** Position (among all records) of the first shown row. */
	public int getFirstIndex() {
		return startIndex;
	}

	/** Position (among all records) of the last shown row. */
	public int getLastIndex() {
		// Gives startIndex-1 when no rows are shown.
		return startIndex + rows.size() - 1;
	}

	/** Whether records follow the shown page. */
	public boolean canLoadMore() {
		return getLastIndex() + 1 < totalCount;
	}

	/** The asked-for page has come (or failed): the page bar answers again. */
	public void stopLoading() {
		// For a request that failed, where updateRows will not run to clear the flag.
		loading = false;
	}

	private void selectRow(int index) {
		selectedIndex = index;
		for (int i = 1; i < table.getChildCount(); i++) {
			// Child i holds row i-1, because the header row is child 0.
			table.getChildAt(i).setBackgroundColor(i - 1 == index ? Color.rgb(40, 60, 140) : Color.TRANSPARENT);
		}
		((WindowsManager) getContext()).onRowSelected();
	}

	private void requestPage(int direction) {
		WindowsManager screen = (WindowsManager) getContext();
		// The flag is set only when the screen's requestCount moved, so a page change the screen
		// declined does not lock the bar.
		int sent = screen.requestCount;
		if (!loading) {
			screen.onPageChange(direction);
			loading = screen.requestCount != sent;
		}
	}

	private void updatePageBar() {
		previousButton.setEnabled(startIndex > 0);
		nextButton.setEnabled(canLoadMore());
		// The bar shows whenever either direction has records, with each button enabled
		// separately.
		pageBar.setVisibility(startIndex > 0 || canLoadMore() ? VISIBLE : GONE);
	}

	private TextView newCell(String text, int color) {
		TextView cell = new TextView(getContext());
		cell.setText(text);
		cell.setTextColor(color);
		cell.setPadding(PADDING, PADDING / 2, PADDING, PADDING / 2);
		return cell;
	}
}
