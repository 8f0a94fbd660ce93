/*
 * Runs a trade screen for submitting a supplementary pledge against an agreement number. The user
 * enters the agreement number and a six-character security code; the screen looks up the security,
 * its market and its pledgeable quantity, sends the pledge, and refreshes a holdings table.
 * Requests go out through sendRequest, and handleResponse handles the replies by dispatching on
 * each packet's function id. Other screens hand in an agreement number and a market code through
 * the public static fields, which onResume consumes once. validateInput returns true only when the
 * market index from the security lookup matches the account index chosen in onResume.
 */
package com.android.dazhihui.trade.f.xwr;

import android.app.AlertDialog;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.AppState;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.ctrl.CustomEditText;
import com.android.dazhihui.net.NetworkRequest;
import com.android.dazhihui.net.NetworkResponse;
import com.android.dazhihui.trade.protocol.RequestItem;
import com.android.dazhihui.trade.protocol.TradeEncoder;
import com.android.dazhihui.trade.protocol.TradeLogin2;
import com.android.dazhihui.trade.protocol.TradePacket;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.huarongzq.dzh.R;

public class XwrEntrustBczy extends WindowsManager {
	/**
	 * Set by another screen and read once in onResume, where it fills the agreement-number field
	 * and is then cleared; onWindowPause also clears it.
	 */
	public static String partStockCode;
	public static String partName;
	/**
	 * Sent as field 1800 in the pledge request, with null sent as an empty string.
	 */
	public static String orderNumber;
	/**
	 * Market code handed in by another screen; onResume uses it to pick edtMarket and then clears
	 * it.
	 */
	public static String partmarketCode;
	private CustomTitle myTitle;
	CustomEditText edtXybh;
	private Button btnChoose;
	private EditText edtCoount;
	/** 标的证券代码。 */
	EditText edtCode;
	/** 标的证券名称。 */
	TextView tvName;
	/** 补充质押方式。 */
	Spinner spBczyfs;
	/** 可质押数量Label。 */
	TextView tvKzysl;
	/** 可质押数量输入框。 */
	EditText edtKzysl;
	/** 补充质押数量Label。 */
	TextView tvBczysl;
	/** 补充质押数量输入框。 */
	EditText edtBczysl;
	/** 操作按钮。 */
	private Button btnOprate;
	private TableLayoutTrade mainTradeLT; // 表格控件
	/**
	 * Row count of the last table reply; while it is zero, onRowSelected ignores selections.
	 */
	private int rowCount; // 表格总记录数
	String stockCode;
	protected TradePacket tp;
	private int requestCount = AppState.defaultPageSize; // 表格每次请求多少条记录
	private int CurrentPageID = 0;
	private int oldPageID = 0;
	protected int fieldV = 0;
	protected int fieldW = 0;
	protected int recCount = 0; // 总记录数
	public String[][] drawContentStr = null; // 表格中的内容
	public int[][] drawContentColor = null; // 表格中的颜色
	private boolean hasColor = false;
	/**
	 * tableTitle and tableContentIDs are parallel: column j shows field tableContentIDs[j] under
	 * tableTitle[j]. The fill loop indexes the IDs with the titles' length, so both arrays must be
	 * the same length.
	 */
	private String[] tableTitle = XwrTradeMenu.holdingTitles;
	private String[] tableContentIDs = XwrTradeMenu.holdingFieldIds;
	/**
	 * Index into TradeLogin2.sessionAccounts of the account whose market matches the last security
	 * looked up; set when a 12732 or 12733 reply arrives.
	 */
	int market = 0;
	/**
	 * Index into sessionAccounts of the account shown in edtCoount and used by submitPledge; it
	 * starts at 0 to match the account that initViews displays.
	 */
	int edtMarket = 0;
	/**
	 * Colour chosen for the current table row; kept as a field so it carries from the column loop
	 * to the colouring loop in handleResponse.
	 */
	int rowColor;

	/**
	 * Binds the views, shows the first session account, sets up the one-item pledge-mode spinner
	 * and the table headers, attaches the listeners, then sends the initial table query. screenId
	 * is assigned before sendInitialQuery because every NetworkRequest built here carries it.
	 */
	@Override
	public final void initViews() {
		setContentView(R.layout.trade_xwr_bczy);
		myTitle = (CustomTitle) findViewById(R.id.mainmenu_upbar);
		edtXybh = (CustomEditText) findViewById(R.id.et_xybh);
		btnChoose = (Button) findViewById(R.id.btn_choose);
		edtCoount = (EditText) findViewById(R.id.et_coount);
		edtCode = (EditText) findViewById(R.id.et_code);
		tvName = (TextView) findViewById(R.id.tv_name);
		spBczyfs = (Spinner) findViewById(R.id.sp_bczyfs);
		tvKzysl = (TextView) findViewById(R.id.tv_kzysl);
		tvBczysl = (TextView) findViewById(R.id.tv_bczysl);
		edtKzysl = (EditText) findViewById(R.id.et_kzysl);
		edtBczysl = (EditText) findViewById(R.id.et_bczysl);
		btnOprate = (Button) findViewById(R.id.btn_oprate);
		mainTradeLT = (TableLayoutTrade) findViewById(R.id.tradelt);
		screenId = 4002;
		edtCode.setText("");
		clearText();
		myTitle.setTitleText("补充质押");
		// The text is the market name of sessionAccounts[0] followed by the account in its column
		// 1, matching the default edtMarket of 0.
		edtCoount.setText(TradeLogin2.getMarketName(TradeLogin2.sessionAccounts[0][0])
				+ TradeLogin2.sessionAccounts[0][1]);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,
				new String[] { "证券补充" });
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spBczyfs.setAdapter(adapter);
		mainTradeLT.initTable();// 初始化表格的标题和内容的布局
		mainTradeLT.setHeaders(tableTitle);// 展示初始化标题
		mainTradeLT.measureHeaders();// 刷新表格
		mainTradeLT.setFixedColumn(tableTitle[0]);
		mainTradeLT.layoutHeaders();

		ButtonClickListener listener = new ButtonClickListener(this);
		btnOprate.setOnClickListener(listener);
		btnChoose.setOnClickListener(listener);
		// The six-character limit matches validateInput and queryStockInfo, which only act on
		// codes of exactly six characters.
		edtCode.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		edtCode.addTextChangedListener(new CodeTextWatcher(this));
		edtXybh.addTextChangedListener(new AgreementTextWatcher(this));
		spBczyfs.setOnItemSelectedListener(new ModeSelectedListener(this));
		// 发送初始化查询，结果填入表格
		sendInitialQuery();
	}

	/**
	 * Empties the security name, pledgeable quantity and pledge quantity fields, leaving the
	 * agreement number and code as they are.
	 */
	final void clearText() {
		tvName.setText("");
		edtKzysl.setText("");
		edtBczysl.setText("");
	}

	/**
	 * 发送初始化查询请求，结果填入表格。
	 */
	private void sendInitialQuery() {
		// Function 12770 is sent with empty market and code fields and tagged with request code 2;
		// the table is filled in the 12771 case of handleResponse.
		TradePacket tPacket3 = TradeLogin2.createPacket("12770");
		tPacket3.put("1021", "");
		tPacket3.put("1036", "");
		tPacket3.put("1552", 0);
		tPacket3.put("2315", "0");
		RequestItem[] requestItems3 = new RequestItem[] { new RequestItem(
				tPacket3.toBytes()) };
		sendRequest(new NetworkRequest(requestItems3, 21000, screenId), 2);
	}

	/**
	 * 校验输入，可以提交时返回true。
	 */
	boolean validateInput() {
		// Checks run in a fixed order and only the first failure is reported. An empty agreement
		// number gives toast 0, a code that is not six characters gives toast 1, and an empty
		// pledge quantity gives toast 2. After those pass, a mismatch between market and edtMarket
		// shows a dialog that cannot be cancelled. A pledge quantity above a non-empty pledgeable
		// quantity gives toast 3, for example 1500 against 1000. If the pledgeable field is empty,
		// the comparison is skipped and the input counts as valid.
		boolean valid = false;
		if (edtXybh.getText().toString().length() == 0) {
			showToast(0);
		} else if (edtCode.getText().toString().length() != 6) {
			showToast(1);
		} else if (edtCode.getText().toString().length() == 6
				&& edtBczysl.getText().toString().length() != 0) {
			// 标的证券与股东账号必须属于同一市场
			if (market != edtMarket) {
				new AlertDialog.Builder(this).setTitle("提示信息")
						.setMessage("不支持跨市补充，请选择同一市场的证券进行补充！")
						.setPositiveButton("确定", new CrossMarketDialogListener(this))
						.setCancelable(false).show();
			} else {
				if (edtKzysl.getText().toString().length() != 0
						&& Double.valueOf(edtBczysl.getText().toString()).doubleValue()
						> Double.valueOf(edtKzysl.getText().toString()).doubleValue()) {
					showToast(3);
				} else {
					valid = true;
				}
			}
		} else {
			showToast(2);
		}
		return valid;
	}

	/**
	 * 提交补充质押委托。
	 */
	void submitPledge() {
		// The account fields come from sessionAccounts[edtMarket], the account shown on screen,
		// while the code comes from stockCode rather than the edit text. The reply is handled in
		// the 12746 or 12747 case of handleResponse.
		TradePacket tPacket = TradeLogin2.createPacket("12746");
		tPacket.put("1021", TradeLogin2.sessionAccounts[edtMarket][0]);
		tPacket.put("1019", TradeLogin2.sessionAccounts[edtMarket][1]);
		tPacket.put("1036", stockCode);
		tPacket.put("1730", "");
		tPacket.put("2431", edtBczysl.getText().toString());
		tPacket.put("2432", "");
		tPacket.put("2436", "");
		tPacket.put("1026", "1");
		tPacket.put("1800", orderNumber == null ? "" : orderNumber);
		tPacket.put("1552", "0");
		tPacket.put("2315", "0");
		RequestItem[] requestItems = new RequestItem[] { new RequestItem(
				tPacket.toBytes()) };
		sendRequest(true, new NetworkRequest(requestItems, 21000, screenId), 4);
	}

	/**
	 * Clears only the agreement number and code fields; the name and quantity fields are not
	 * touched here.
	 */
	void clearInputs() {
		edtXybh.setText("");
		edtCode.setText("");
	}

	/**
	 * 查询标的证券信息。
	 */
	void queryStockInfo() {
		// Only a full six-character code is looked up; the 12732 reply sets the name and market
		// and may trigger queryPledgeQuota.
		if (stockCode != null && stockCode.length() == 6) {
			TradePacket tPacket = TradeLogin2.createPacket("12732");
			tPacket.put("1021", "");
			tPacket.put("1036", stockCode);
			tPacket.put("2427", "");
			tPacket.put("2428", "");
			tPacket.put("1552", "0");
			tPacket.put("2315", 0);
			RequestItem[] requestItems = new RequestItem[] { new RequestItem(
					tPacket.toBytes()) };
			sendRequest(new NetworkRequest(requestItems, 21000, screenId), 1);
		}
	}

	/**
	 * Maps a code to a short centred toast: 0 for a missing agreement number, 1 for a code that is
	 * not six characters, 2 for a missing code or quantity, 3 for a quantity above the pledgeable
	 * quantity, 4 while data is loading, and any other value for the submission-in-progress
	 * message.
	 */
	final void showToast(int i) {
		if (i == 0) {
			Toast ts = Toast.makeText(this, "　　请先选择协议编号。", Toast.LENGTH_SHORT);
			ts.setGravity(Gravity.CENTER, 0, 0);
			ts.show();
		} else if (i == 1) {
			Toast ts = Toast.makeText(this, "　　质押证券代码必须为完整的6位。",
					Toast.LENGTH_SHORT);
			ts.setGravity(Gravity.CENTER, 0, 0);
			ts.show();
		} else if (i == 2) {
			Toast ts = Toast.makeText(this, "　　质押证券代码、可质押数量必须填写。",
					Toast.LENGTH_SHORT);
			ts.setGravity(Gravity.CENTER, 0, 0);
			ts.show();
		} else if (i == 3) {
			Toast ts = Toast.makeText(this, "　　质押数量不能大于可质押数量。",
					Toast.LENGTH_SHORT);
			ts.setGravity(Gravity.CENTER, 0, 0);
			ts.show();
		} else if (i == 4) {
			Toast ts = Toast.makeText(this, "　　正在获取数据中，请稍候……",
					Toast.LENGTH_SHORT);
			ts.setGravity(Gravity.CENTER, 0, 0);
			ts.show();
		} else {
			Toast ts = Toast.makeText(this, "　　委托请求提交中，请稍候……",
					Toast.LENGTH_SHORT);
			ts.setGravity(Gravity.CENTER, 0, 0);
			ts.show();
		}
	}

	@Override
	public final void onCreateMenu(Menu menu) {
	}

	@Override
	public final void onTimer() {
	}

	@Override
	public final void onWindowPause() {
		// Only the agreement-number hand-off is dropped on pause; partmarketCode is kept until the
		// next onResume.
		partStockCode = null;
	}

	@Override
	public final void onNetError() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// 如果有协议编号传下来，填入协议编号
		if (partStockCode != null) {
			edtXybh.setText(partStockCode);
			// Cleared after use so that a later resume does not overwrite what the user typed.
			partStockCode = null;
		}
		// 如果有partmarketCode传下来，更新股东账号显示
		if (partmarketCode != null) {
			// The scan runs from the last account down. A matching account flagged "1" in column 2
			// wins and stops the scan; otherwise the result is the lowest-index match. Example:
			// matches at indices 1 and 3 with neither flagged give 1; if index 3 is flagged, the
			// result is 3.
			for (int i = TradeLogin2.sessionAccounts.length - 1; i >= 0; i--) {
				if (TradeLogin2.sessionAccounts[i][0].equals(partmarketCode)) {
					if (TradeLogin2.sessionAccounts[i][2] != null
							&& TradeLogin2.sessionAccounts[i][2].equals("1")) {
						edtMarket = i;
						break;
					}
					edtMarket = i;
				}
			}
			edtCoount.setText(TradeLogin2.getMarketName(TradeLogin2.sessionAccounts[edtMarket][0])
					+ TradeLogin2.sessionAccounts[edtMarket][1]);
			partmarketCode = null;
		}
	}

	/**
	 * Replies with request code -1369 are ignored and a reply with no items shows a connection
	 * failure. Any other reply is decoded, parsed and dispatched on its function id.
	 */
	@Override
	public final void handleResponse(NetworkResponse response) {
		RequestItem[] requestItems = response.getRequestItems();
		if (response.getRequestCode() != -1369) {
			if (requestItems == null) {
				showMessage("　　连接失败，请重试!");
			} else {
				// The raw bytes go through TradeEncoder.decodeText before TradePacket.parse reads
				// the same array.
				TradeEncoder.decodeText(requestItems[0].getData());
				TradePacket tPacket = TradePacket.parse(requestItems[0].getData());
				switch (Integer.parseInt(tPacket.getFunctionId())) {
				case 12732:
				case 12733:
					// A reply that fails or has no rows means the code is not an eligible
					// security; the code field is emptied and the user is asked to enter another.
					if (tPacket.isSuccess() && tPacket.getRowCount() != 0) {
						String stockname = tPacket.getValue(0, "1037") == null ? ""
								: tPacket.getValue(0, "1037");
						tvName.setText(stockname);
						// 判定标的股市场，再查询可质押数量
						String marketCode = tPacket.getValue(0, "1021");
						// Uses the same selection rule as onResume: a flagged matching account
						// wins, otherwise the lowest-index match. validateInput later compares
						// this index with edtMarket.
						for (int i = TradeLogin2.sessionAccounts.length - 1; i >= 0; i--) {
							if (TradeLogin2.sessionAccounts[i][0].equals(marketCode)) {
								if (TradeLogin2.sessionAccounts[i][2] != null
										&& TradeLogin2.sessionAccounts[i][2].equals("1")) {
									market = i;
									break;
								}
								market = i;
							}
						}
						// The adapter holds one entry, so position 0 is the securities-supplement
						// mode, which needs the pledgeable quantity.
						if (spBczyfs.getSelectedItemPosition() == 0) {
							queryPledgeQuota();
						}
						break;
					} else {
						showMessage("您输入的证券不在标的证券范围内，请重新输入!");
						edtCode.setText("");
					}
					break;
				case 12746:
				case 12747:
					if (!tPacket.isSuccess()) {
						showMessage(tPacket.getErrorMessage());
					} else {
						showMessage("\t补充质押委托成功");
						// On success the inputs are cleared, the page state is reset to 0 and the
						// table is emptied before the initial query is resent, so the table
						// reloads from its first page.
						edtXybh.setText("");
						edtCode.setText("");
						CurrentPageID = 0;
						oldPageID = 0;
						mainTradeLT.clearRows();
						mainTradeLT.resetSelection();
						mainTradeLT.postInvalidate();
						sendInitialQuery();
					}
					break;

				case 12751:
					if (tPacket.isSuccess()) {
						// Field 1040 of the first row fills the pledgeable quantity; a failed
						// reply or a missing field leaves the previous value.
						String zsl = tPacket.getValue(0, "1040");
						if (zsl != null) {
							edtKzysl.setText(zsl);
						}
					}
					break;
				case 12771:
					if (!tPacket.isSuccess()) {
						showMessage(tPacket.getErrorMessage());
					} else {
						// Both arrays are sized rows by columns; an empty reply shows the
						// empty-table text instead of rows.
						rowCount = tPacket.getRowCount();
						drawContentStr = new String[rowCount][tableTitle.length];
						drawContentColor = new int[rowCount][tableTitle.length]; // 股票信息颜色
						if (rowCount == 0) {
							mainTradeLT.showEmptyText("-无记录-");
							mainTradeLT.postInvalidate();
						} else if (rowCount > 0) {
							// Field 1289 is passed to the table as its total record count.
							recCount = tPacket.getInt("1289");
							drawContentStr = new String[rowCount][tableTitle.length];
							for (int i = 0; i < rowCount; i++) {
								for (int j = 0; j < tableTitle.length; j++) {
									// Missing fields are shown as "--", which also keeps them out
									// of the colour parse.
									drawContentStr[i][j] = tPacket.getValue(i, tableContentIDs[j]);
									if (drawContentStr[i][j] == null) {
										drawContentStr[i][j] = "--";
									}
									// Only the "1064" column decides the row colour: positive is
									// red, negative green, zero white. Non-numeric values leave
									// hasColor false, so the whole row falls back to white.
									if (tableContentIDs[j].equals("1064")) {
										if (!drawContentStr[i][j].equals("--")) {
											try {
												Double number = Double.parseDouble(drawContentStr[i][j]);
												if (number > 0) {
													rowColor = Color.RED;
												} else if (number < 0) {
													rowColor = Color.GREEN;
												} else {
													rowColor = Color.WHITE;
												}
												hasColor = true;
											} catch (NumberFormatException e) {
												e.printStackTrace();
											}
										}
									}
								}
								// On a coloured row the first column is always yellow and the rest
								// take the sign colour. hasColor is reset so the next row is
								// judged on its own value.
								if (hasColor) {
									for (int j = 0; j < tableTitle.length; j++) {
										if (j == 0) {
											drawContentColor[i][0] = Color.YELLOW;
										} else {
											if (rowColor == 0) {
												rowColor = Color.WHITE;
											}
											drawContentColor[i][j] = rowColor;
										}
									}
									hasColor = false;
								} else {
									for (int j = 0; j < tableTitle.length; j++) {
										rowColor = Color.WHITE;
										drawContentColor[i][j] = rowColor;
									}
								}
							}
							// The table receives the total, start index, field ids and the string
							// and colour arrays before updateRows draws them.
							tp = tPacket;
							mainTradeLT.setTotalCount(recCount);
							mainTradeLT.setStartIndex(CurrentPageID);
							mainTradeLT.setFieldIds(tableContentIDs);
							mainTradeLT.setData(drawContentStr, drawContentColor);
							mainTradeLT
									.updateRows();
							if (CurrentPageID != oldPageID) {
								if (CurrentPageID > oldPageID) {
									// 往下滚动
									if (mainTradeLT.getRowCount() >= 50)
										mainTradeLT.onNextPageLoaded();
								} else {
									// 往上滚动
									mainTradeLT.onPreviousPageLoaded();
								}
							}
							oldPageID = CurrentPageID;
						}
					}
					break;
				}
			}
		}
	}

	/**
	 * 查询可质押数量。
	 */
	public final void queryPledgeQuota() {
		// Nothing is sent without a full six-character code; the 12751 case of handleResponse
		// fills the pledgeable quantity from the reply.
		if (stockCode == null || stockCode.length() != 6) {
			return;
		}
		TradePacket tPack = TradeLogin2.createPacket("12750");
		tPack.put("1026", 2);
		tPack.put("1021", "");
		tPack.put("1036", stockCode);
		tPack.put("1878", "");
		tPack.put("1730", "");
		tPack.put("1887", "");
		tPack.put("2427", "");
		tPack.put("1800", "");
		tPack.put("1552", 0);
		tPack.put("2315", "0");

		RequestItem[] requestItems = new RequestItem[] { new RequestItem(
				tPack.toBytes()) };
		sendRequest(false, new NetworkRequest(requestItems, 21000, screenId), 3);
	}

	/**
	 * Copies the security code of the selected row into the code field, locating its column as the
	 * index of field 1036 in tableContentIDs. Nothing changes if there is no such column or the
	 * selection is out of range.
	 */
	@Override
	public final void onRowSelected() {
		// rowCount is zero both before any table reply and after an empty one, so selections are
		// ignored in those states.
		if (rowCount != 0) {
			int selIndex = mainTradeLT.getSelectedIndex();
			int size = mainTradeLT.getRowCount();
			if (selIndex >= 0 && selIndex < size) {
				String[] row = mainTradeLT.getRows().get(selIndex);
				int tableTitleLength = tableContentIDs.length;
				int id = -1;
				for (int i = 0; i < tableTitleLength; i++) {
					if (tableContentIDs[i].equals("1036")) {
						id = i;
						break;
					}
				}
				if (id != -1) {
					edtCode.setText(row[id]);
				}
			}
		}
	}

	@Override
	public final void handleMenuItem(int id) {
	}
}
