/*
 * Base screen for trade queries. initViews reads the query code and the title from the Intent,
 * builds the title bar and the table, then calls onQueryStart, which by default sends the query at
 * once. sendQuery builds a packet for the code, lets subclasses add fields through handleRequest,
 * and sends it. handleResponse parses the first reply item and either fills the table or shows the
 * error. Subclasses react to row taps through onRowSelected, with selectedRow and shownPacket
 * already set.
 */
package com.android.dazhihui.trade.f;

import android.view.Menu;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetworkRequest;
import com.android.dazhihui.net.NetworkResponse;
import com.android.dazhihui.trade.AccountStore;
import com.android.dazhihui.trade.protocol.RequestItem;
import com.android.dazhihui.trade.protocol.TradeLogin2;
import com.android.dazhihui.trade.protocol.TradePacket;
import com.android.dazhihui.widget.CustomTitle;
import com.huarongzq.dzh.R;

/**
 * Base of the query screens. The int extra mark_id is the function code of the query and the
 * String extra mark_name the title; the reply rows are shown in a table whose columns come from
 * getColumnNames (titles) and getColumnKeys (field ids).
 */
public abstract class AbstractQuirys extends WindowsManager {

	protected int markId;
	protected String markName;
	/** The reply the table shows, and the index of its row tapped last (onRowSelected). */
	protected TradePacket shownPacket;
	/**
	 * Set only by a row tap; before any tap it is 0, which would point to the first row.
	 */
	protected int selectedRow;
	private TableLayout table;

	/** Called when the screen is set up; by default the query is sent at once. */
	protected void onQueryStart() {
		sendQuery();
	}

	/** Called with every NetworkResponse to the query, before the packet is read. */
	protected void handleResult(Object response) {
	}

	/** Position of the reply code (mark_id + 1) among the column specs the login cached; -1 if none. */
	private int columnIndex() {
		if (AccountStore.codeNames != null) {
			for (int i = 0; i < AccountStore.codeNames.length; i++) {
				// Example: for mark_id 1200 the lookup searches codeNames for "1201". That
				// position then indexes both valueTables and keyTables, so the three arrays must
				// stay aligned.
				if (String.valueOf(markId + 1).equals(AccountStore.codeNames[i])) {
					return i;
				}
			}
		}
		return -1;
	}

	/** The column titles; by default the ones the login cached for the reply code. */
	public String[] getColumnNames(int screenId) {
		int i = columnIndex();
		// An index of -1 gives null, and handlePacket then leaves the table empty.
		return i < 0 ? null : AccountStore.valueTables[i];
	}

	/** The column field ids; by default the ones the login cached for the reply code. */
	public String[] getColumnKeys(int screenId) {
		int i = columnIndex();
		return i < 0 ? null : AccountStore.keyTables[i];
	}

	/** Called with the query code and the request packet, to add fields before it is sent. */
	protected void handleRequest(String key, TradePacket requestData) {
	}

	/** The title; null shows mark_name. */
	protected String getQueryTitle() {
		return null;
	}

	/** The line under the title; null shows none. */
	protected String getQuerySubtitle() {
		return null;
	}

	/** Sends the mark_id query with the session fields. */
	public void sendQuery() {
		// The code is built from markId, so sendQuery must run after initViews has read mark_id;
		// before that, markId is 0.
		TradePacket packet = TradeLogin2.createPacket(String.valueOf(markId));
		handleRequest(String.valueOf(markId), packet);
		// The packet travels as the only request item, which matches handleResponse reading just
		// the first item of the reply.
		RequestItem[] items = { new RequestItem(packet.toBytes()) };
		sendRequest(new NetworkRequest(items, 0x5208, screenId), 0);
	}

	/** Fills the table from a successful reply: a title row, then one row per reply row. */
	protected void handlePacket(TradePacket packet) {
		// Old rows are cleared first, so a reply without column specs leaves an empty table rather
		// than stale rows, and shownPacket keeps the previous reply.
		table.removeAllViews();
		String[] names = getColumnNames(screenId);
		String[] keys = getColumnKeys(screenId);
		if (names == null || keys == null) {
			return;
		}
		table.addView(tableRow(names));
		shownPacket = packet;
		for (int i = 0; i < packet.getRowCount(); i++) {
			String[] values = new String[keys.length];
			for (int j = 0; j < keys.length; j++) {
				values[j] = packet.getValue(i, keys[j]);
			}
			// A final copy of i is needed because the anonymous listener captures the row index;
			// each row sets selectedRow before onRowSelected runs.
			final int index = i;
			TableRow row = tableRow(values);
			row.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					selectedRow = index;
					onRowSelected();
				}
			});
			table.addView(row);
		}
	}

	private TableRow tableRow(String[] texts) {
		TableRow row = new TableRow(this);
		// Cells follow the array order, so names and keys must list the columns in the same order;
		// with 3 names and 2 keys, the title row would have one more cell than each data row.
		for (String text : texts) {
			TextView cell = new TextView(this);
			cell.setText(text == null ? "" : text);
			cell.setPadding(8, 4, 8, 4);
			row.addView(cell);
		}
		return row;
	}

	@Override
	public void initViews() {
		markId = getIntent().getIntExtra("mark_id", 0);
		markName = getIntent().getStringExtra("mark_name");
		// screenId takes the query code, so the request built by sendQuery carries it.
		screenId = markId;
		setContentView(R.layout.trade_query_table);
		CustomTitle titleBar = (CustomTitle) findViewById(R.id.mainmenu_upbar);
		String title = getQueryTitle();
		// A subclass title wins; otherwise mark_name is shown, which is null if the Intent lacks
		// it.
		titleBar.setTitleText(title == null ? markName : title);
		String subtitle = getQuerySubtitle();
		if (subtitle != null) {
			TextView subtitleView = (TextView) findViewById(R.id.query_subtitle);
			subtitleView.setText(subtitle);
			subtitleView.setVisibility(View.VISIBLE);
		}
		table = (TableLayout) findViewById(R.id.query_table);
		// Runs last, so the title and the table are ready before the query goes out and its reply
		// fills the table.
		onQueryStart();
	}

	@Override
	public void handleResponse(NetworkResponse response) {
		// handleResult sees every response, including one without request items, before any
		// parsing.
		handleResult(response);
		RequestItem[] items = response.getRequestItems();
		if (items == null) {
			return;
		}
		TradePacket packet = TradePacket.parse(items[0].getData());
		if (packet.isSuccess()) {
			handlePacket(packet);
		} else {
			showMessage(packet.getErrorMessage());
		}
	}

	@Override
	public void onNetError() {
		showMessage("网络连接异常。");
	}

	@Override
	public void handleMenuItem(int id) {
	}

	@Override
	public void onCreateMenu(Menu menu) {
	}

	@Override
	public void onTimer() {
	}

	@Override
	public void onWindowPause() {
	}
}
