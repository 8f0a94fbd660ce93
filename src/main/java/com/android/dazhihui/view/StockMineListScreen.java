package com.android.dazhihui.view;

import android.view.Menu;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetworkResponse;
import com.android.dazhihui.storage.DbHelper;

/** My stocks, a screen of the larger program; here in its plainest form: the stored codes. */
public class StockMineListScreen extends WindowsManager {

	TextView list;

	@Override
	public void initViews() {
		list = new TextView(this);
		setContentView(list);
		refresh();
	}

	/** Shows my stocks as they are stored now (table "TABLE_MINE", codes separated by ','). */
	public void refresh() {
		DbHelper helper = new DbHelper(this);
		String codes = helper.readTable("TABLE_MINE");
		helper.close();
		list.setText(codes == null ? "" : codes.replace(',', '\n'));
	}

	@Override
	public void handleMenuItem(int id) {
	}

	@Override
	public void onCreateMenu(Menu menu) {
	}

	@Override
	public void handleResponse(NetworkResponse response) {
	}

	@Override
	public void onTimer() {
	}

	@Override
	public void onNetError() {
	}

	@Override
	public void onWindowPause() {
	}
}
