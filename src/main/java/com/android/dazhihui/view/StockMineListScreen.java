/*
 * Shows the stored TABLE_MINE codes one per line in a single TextView. initViews creates the view
 * before its first refresh, so refresh needs initViews to have run.
 */
package com.android.dazhihui.view;

import android.widget.TextView;

import com.android.dazhihui.PlainScreen;
import com.android.dazhihui.storage.DbHelper;

/** My stocks, a screen of the larger program; here in its plainest form: the stored codes. */
public class StockMineListScreen extends PlainScreen {

	TextView list;

	@Override
	public final void initViews() {
		list = new TextView(this);
		setContentView(list);
		refresh();
	}

	/** Shows my stocks as they are stored now (table "TABLE_MINE", codes separated by ','). */
	public void refresh() {
		DbHelper helper = new DbHelper(this);
		String codes = helper.readTable("TABLE_MINE");
		// The helper is closed before the view is updated.
		helper.close();
		// "600000,000001" shows on two lines; a missing table shows empty text.
		list.setText(codes == null ? "" : codes.replace(',', '\n'));
	}
}
