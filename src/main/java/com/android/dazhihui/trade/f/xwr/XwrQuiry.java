/*
 * Shows one of several trade query screens, chosen by the "screenId" intent extra, as a paged
 * table whose columns and title depend on that id. initViews picks the headers and field keys,
 * builds the table and the optional date-range and code-input bars, then calls sendQuery;
 * handleResponse (request code 2) fills the table and keeps the packet in lastResult for
 * onRowSelected. Paging runs through rowOffset and previousOffset: onPageChange moves rowOffset
 * and re-queries, and handleResponse compares the two offsets to tell the table which way it
 * moved. dataLoaded stops reload from sending again until a response or network error arrives.
 */
package com.android.dazhihui.trade.f.xwr;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.AppState;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetworkRequest;
import com.android.dazhihui.net.NetworkResponse;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.protocol.RequestItem;
import com.android.dazhihui.trade.protocol.TradeLogin2;
import com.android.dazhihui.trade.protocol.TradePacket;
import com.android.dazhihui.trade.f.TradeText;
import com.android.dazhihui.view.SearchStockScreen;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.huarongzq.dzh.R;

import java.util.Calendar;

public class XwrQuiry extends WindowsManager {
	private LinearLayout searchLayout;
	private TableLayout searchTable;
	private String startDate, endDate;
	private LinearLayout inputCodeLayout;
	EditText inputCodeEdit;
	private Button inputCodeButton;
	private TextView startDateView;
	private TextView endDateView;
	EditText startDateEdit;
	EditText endDateEdit;
	private Button searchButton;
	int startYear;
	int startMonth;
	int startDay;
	int endYear;
	int endMonth;
	int endDay;
	private CustomTitle title;// 标题
	private TableRow currencyRow;// 币种
	private Spinner currencySpinner;// 币种
	private String titleText;// 标题文字

	/**
	 * Set from intent extras in initViews; they choose between the financing dialog, handing back
	 * a supplementary-pledge row, or plain row display in onRowSelected.
	 */
	private boolean pledgeFlag = false;
	private boolean supplementFlag = false;
	private boolean settledFinancingFlag = false;

	protected TradePacket lastResult;
	/**
	 * Starts at the app default; onPageChange switches it to 10 for every later page request.
	 */
	private int pageSize = AppState.defaultPageSize;
	/**
	 * Sent as field "1206" in sendQuery; previousOffset holds the offset of the last filled
	 * response so handleResponse can tell whether paging went forward or back.
	 */
	int rowOffset = 0;
	int previousOffset = 0;
	private byte selectedMode = 1;
	/**
	 * 表格数据
	 */
	TableLayoutTrade table;
	private String[] headers = TradeLogin.verify_12025;
	private String[] fieldKeys = TradeLogin.type_12025;

	public static final String[] CURRENCIES = { "人民币", "美元", "港币", };

	protected boolean initialized = true;
	protected int rowCount = 0;
	protected int extraCount = 0;
	protected int recordCount = 0;
	public String[][] cells = null;
	public int[][] colors = null;

	int restored = 0;
	Bundle bundle;

	@Override
	public final void initViews() {
		// The intent must carry extras, or this dereference throws.
		Bundle bundle = getIntent().getExtras();
		pledgeFlag = bundle.getBoolean("iszyrz", false);// 发起质押融资
		supplementFlag = bundle.getBoolean("isbczy", false);// 发起补充质押
		settledFinancingFlag = bundle.getBoolean("isyljrzcx", false);// 已了结融资合约

		screenId = bundle.getInt("screenId");

		// An id matched by no case keeps the default headers and keys from TradeLogin and leaves
		// titleText null.
		switch (screenId) {
		case 12730:
			headers = XwrTradeMenu.productTitles;
			fieldKeys = XwrTradeMenu.productFieldIds;
			titleText = "品种信息查询";
			break;
		case 12734:
			headers = XwrTradeMenu.entrustTitles;
			fieldKeys = XwrTradeMenu.entrustFieldIds;
			titleText = "当日融资申请查询";
			break;
		case 12732:
			headers = XwrTradeMenu.accountTitles;
			fieldKeys = XwrTradeMenu.accountFieldIds;
			titleText = "标的证券查询";
			break;
		case 12738:
			headers = XwrTradeMenu.repurchaseTitles;
			fieldKeys = XwrTradeMenu.repurchaseFieldIds;
			if (settledFinancingFlag) {
				titleText = "已了结融资合约查询";
			} else {
				titleText = "融资合约查询";
			}
			break;
		case 12740:
			headers = XwrTradeMenu.contractTitles;
			fieldKeys = XwrTradeMenu.contractFieldIds;
			titleText = "质押明细查询";
			break;
		}

		setContentView(R.layout.trade_entrustable_xwr);

		title = (CustomTitle) findViewById(R.id.mainmenu_upbar);
		title.setTitleText(titleText);
		searchLayout = (LinearLayout) findViewById(R.id.historysearch_layout01);

		table = (TableLayoutTrade) findViewById(R.id.entrustable_tableLayout_h);
		currencyRow = (TableRow) findViewById(R.id.selectCurrency);

		// 币种选择
		currencySpinner = (Spinner) findViewById(R.id.currencySpinner);
		ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, CURRENCIES);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		currencySpinner.setAdapter(adapter);
		currencySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				reload();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		table.initTable();
		table.setHeaders(headers);
		table.measureHeaders();
		// The first header becomes the fixed column, so headers must hold at least one entry.
		table.setFixedColumn(headers[0]);
		table.layoutHeaders();

		searchTable = (TableLayout) findViewById(R.id.historysearch_tl01);
		// 按标的证券查询
		inputCodeLayout = (LinearLayout) findViewById(R.id.InputCode);
		startDateView = (TextView) findViewById(R.id.sd_btn);
		endDateView = (TextView) findViewById(R.id.ed_btn);
		startDateEdit = (EditText) findViewById(R.id.historysearch_et1);
		endDateEdit = (EditText) findViewById(R.id.historysearch_et2);
		searchButton = (Button) findViewById(R.id.historysearch_button1);

		// 这些界面隐藏日期查询栏
		if ((12732 == screenId) || (12730 == screenId)
				|| (12734 == screenId) || (!settledFinancingFlag && 12738 == screenId)
				|| (12740 == screenId)) {

			searchTable.setVisibility(View.GONE);
		}

		// 日期控件
		if (restored == 0) {
			startDate = TradeLogin2.getStartDate();
			endDate = TradeLogin2.getEndDate();
			startDateEdit.setText(startDate);
			endDateEdit.setText(endDate);
		} else {
			startDate = startDateEdit.getText().toString();
			endDate = endDateEdit.getText().toString();
		}
		startDateEdit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showDialog(0);
			}
		});

		endDateEdit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showDialog(1);
			}
		});

		searchButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				reload();
			}
		});

		// The start box must hold at least 8 digits as yyyyMMdd; the month is made 0-based for
		// DatePickerDialog, so a month part of 03 becomes 2.
		startYear = Integer.valueOf(startDateEdit.getText().toString().substring(0, 4));
		startMonth = Integer.valueOf(startDateEdit.getText().toString().substring(4, 6)) - 1;
		startDay = Integer.valueOf(startDateEdit.getText().toString().substring(6, 8));
		// The end picker starts at today's date rather than at the text in the end box.
		Calendar c = Calendar.getInstance();
		endYear = c.get(Calendar.YEAR);
		endMonth = c.get(Calendar.MONTH);
		endDay = c.get(Calendar.DATE);

		inputCodeEdit = (EditText) findViewById(R.id.InputCodeEdt);
		inputCodeButton = (Button) findViewById(R.id.InputCodeBtn);
		// Only the underlying-security screen shows the code input; its button sends queryByCode
		// instead of the paged query.
		if (12732 == screenId) {
			inputCodeLayout.setVisibility(View.VISIBLE);
			inputCodeButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					queryByCode(inputCodeEdit.getText().toString());
				}
			});
		} else {
			inputCodeLayout.setVisibility(View.GONE);
		}
		sendQuery();

		// With both the date bar and the code bar hidden, the whole search area is removed.
		if ((searchTable.getVisibility() == View.GONE) && (inputCodeLayout.getVisibility() == View.GONE)) {
			searchLayout.setVisibility(View.GONE);
		}

	}

	/** 发送请求 */
	private void sendQuery() {

		// Every query carries the current rowOffset and pageSize; the reply comes back to
		// handleResponse with request code 2.
		TradePacket pkt = TradeLogin2.createPacket(String.valueOf(screenId)).put("1206", rowOffset).put("1277", pageSize).put("1552", "0").put("2315", 0);
		switch (this.screenId) {
		case 12738:
			// 融资合约
			pkt.put("1021", "").put("1036", "").put("1382", "").put("1966", "");
			// Only settled contracts send the date range and "3" in "1955"; open contracts send
			// empty dates and "1".
			if (settledFinancingFlag) {
				pkt.put("1022", startDate).put("1023", endDate).put("1955", "3");
			} else {
				pkt.put("1022", "").put("1023", "").put("1955", "1");
			}
			break;
		case 12732:
			// 标的证券
			pkt.put("1021", "").put("1036", "").put("2427", "").put("2428", "");
			break;
		case 12734:
			// 当日融资申请
			pkt.put("1021", "").put("1036", "").put("1878", "");
			break;
		case 12740:
			// 质押明细
			pkt.put("1021", "").put("1036", "").put("1771", "").put("1022", "").put("1023", "");
			break;
		case 12730:
			// 品种信息
			pkt.put("1878", "");
			break;
		default:
			break;
		}

		RequestItem[] items = new RequestItem[] { new RequestItem(pkt.toBytes()) };
		sendRequest(new NetworkRequest(items, 21000, this.screenId), 2);
	}

	/** 按输入的代码发送请求 */
	private void queryByCode(String code) {
		// No offset or page size is sent, and rowOffset is left as is; the reply uses request code
		// 2 like sendQuery, so handleResponse replaces the table data the same way.
		TradePacket pkt = TradeLogin2.createPacket(String.valueOf(screenId)).put("1552", "0").put("2315", 0);
		switch (this.screenId) {
		case 12732:
			pkt.put("1021", "").put("1036", code).put("2427", "").put("2428", "");
			break;
		default:
			break;
		}

		RequestItem[] items = new RequestItem[] { new RequestItem(pkt.toBytes()) };
		sendRequest(new NetworkRequest(items, 21000, this.screenId), 2);
	}

	/**
	 * False until the first code-2 response or a network error; reload only acts while it is true
	 * and clears it again, so repeated reload calls send one request until the next reply.
	 */
	private boolean dataLoaded;

	@Override
	public final void handleMenuItem(int id) {
		switch (id) {
		case R.id.bargaintableh_menuitem1:
			onRowSelected();
			break;
		}
	}

	@Override
	public final void onRowSelected() {
		// Nothing to show before a response has filled rows.
		if (rowCount == 0) {
			return;
		}
		int row = table.getSelectedIndex();
		int count = this.table.getRowCount();
		if (row < 0 || row >= count) {
			return;
		}
		// The same index is used for the table row and for the lastResult row read below.
		String[] rowData = table.getRows().get(row);
		// Kept in a field so the dialog's button listener can pass it to the next screen.
		bundle = new Bundle();
		// 品种信息查询界面发起质押融资的处理
		if ((12730 == screenId) && (pledgeFlag)) {
			String code = lastResult.getValue(row, "1878");// 产品代码
			String name = lastResult.getValue(row, "1879");// 产品名称
			String days = lastResult.getValue(row, "1880");// 产品天数
			String date = lastResult.getValue(row, "2432");
			String rate = lastResult.getValue(row, "1683");// 到期购回利率
			String earlyRate = lastResult.getValue(row, "1684");// 提前购回利率
			bundle.putString("code", code);
			final StringBuffer content = new StringBuffer();
			content.append("产品代码：" + code + "\n");
			content.append("产品名称：" + name + "\n");
			content.append("产品天数：" + days + "\n");
			content.append("到期日期：" + XwrTradeMenu.addDaysToDate(date, days) + "\n");
			content.append("到期购回利率：" + rate + "\n");
			content.append("提前购回利率：" + earlyRate + "\n");
			content.append("\t\t是否融资？");
			new AlertDialog.Builder(this).setTitle("委托确认").setMessage(content).setNegativeButton("取消", null)
					.setPositiveButton("进行融资", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							startScreen(XwrEntrustZyrz.class, bundle);
						}
					}).show();

		} else if ((12738 == screenId) && (supplementFlag)) {
			// 发起补充质押处理
			XwrEntrustBczy.partStockCode = lastResult.getValue(row, "1771");
			XwrEntrustBczy.partName = lastResult.getValue(row, "1878");
			XwrEntrustBczy.partmarketCode = lastResult.getValue(row, "1021");
			XwrEntrustBczy.orderNumber = lastResult.getValue(row, "1800");
			finish();
		} else {
			// 普通查询界面显示整行内容
			StringBuffer msg = new StringBuffer();

			// Each cell is paired with the header at the same index; a null cell is shown as "-".
			for (int i = 0; i < rowData.length; i++) {
				String content = rowData[i];
				if (content == null) {
					content = "-";
				}
				msg.append("\n").append(headers[i]).append(": ").append(content);
			}

			bundle.putString("str", msg.toString());
			startScreen(TradeText.class, bundle);
		}
	}

	@Override
	public final void onPageChange(int direction) {
		// direction == 2 steps back and direction == 3 steps forward. Both switch pageSize to 10.
		if (direction == 2) {
			// Stepping back does nothing at offset 0; pageSize is set before the offset is worked
			// out, so the step is 10 and clamps at 0, e.g. first index 15 gives offset 5 and first
			// index 8 gives 0.
			if (rowOffset != 0) {
				showWaiting(waitingId);
				pageSize = 10;
				rowOffset = table.getFirstIndex() - pageSize > 0 ? table.getFirstIndex() - pageSize : 0;
				sendQuery();
			}
		} else if (direction == 3) {
			if (table.getRows() != null && table.canLoadMore()) {
				showWaiting(waitingId);
				// The next page starts right after the last row the table holds.
				rowOffset = table.getLastIndex() + 1;
				pageSize = 10;
				sendQuery();
			}
		}
		// Marks a request as outstanding so a network error before the reply makes onTimer show
		// the timeout toast.
		requestPending = true;
	}

	// 开始日期，结束日期提示信息
	public final void showDateError(int type) {
		if (type == 0) {
			showMessage("　　起始日期和结束日期都必须填写。");
		} else if (type == 1) {
			showMessage("　　起始日期、结束日期未填写完整。");
		} else {
			showMessage("　　起始日期不能比结束日期晚。");
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog d = null;
		// Ids 0 and 1 match the showDialog calls on the start and end boxes; the framework keeps
		// each dialog after first creation, so its initial date comes from the fields at that
		// first open.
		switch (id) {
		case 0:
			d = new DatePickerDialog(this, startDateListener, startYear, startMonth, startDay);
			d.setTitle("请选择开始日期");
			break;
		case 1:
			d = new DatePickerDialog(this, endDateListener, endYear, endMonth, endDay);
			d.setTitle("请选择结束日期");
			break;
		}
		return d;
	}

	// 不足两位时前面补0
	static String twoDigits(int n) {
		// Pads a single digit with a leading zero, e.g. 3 gives "03" and 12 gives "12"; a
		// four-digit year passes through unchanged.
		return (n >= 10) ? String.valueOf(n) : "0" + String.valueOf(n);
	}

	/** 把开始日期写入输入框 */
	private void showStartDate() {
		// Adds 1 to turn the picker's 0-based month back into the 1-12 form used in the text box.
		startDateEdit.setText(new StringBuilder().append(twoDigits(startYear)).append(twoDigits(startMonth + 1)).append(twoDigits(startDay)));
	}

	/** 把结束日期写入输入框 */
	private void showEndDate() {
		endDateEdit.setText(new StringBuilder().append(twoDigits(endYear)).append(twoDigits(endMonth + 1)).append(twoDigits(endDay)));
	}

	private DatePickerDialog.OnDateSetListener startDateListener = new OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			// 修改日历控件的年，月，日
			startYear = year;
			startMonth = month;
			startDay = day;
			showStartDate();
			// 判断是否大于结束日期
			StringBuilder s = new StringBuilder().append(endYear).append(twoDigits(endMonth + 1)).append(twoDigits(endDay));
			int intStart = Integer.valueOf(startDateEdit.getText().toString());
			int intEnd = Integer.valueOf(s.toString());
			// A start later than the end resets both boxes and the end fields to the picked start,
			// e.g. picking the 10th when the end is the 5th of the same month leaves both on the
			// 10th.
			if (intStart > intEnd) {
				showDateError(2);
				s = new StringBuilder().append(year).append(twoDigits(month + 1)).append(twoDigits(day));
				startDateEdit.setText(s);
				endDateEdit.setText(s);
				endYear = startYear;
				endMonth = startMonth;
				endDay = startDay;
				return;
			}
			// 结束日期为空时填入当前的结束日期
			if (endDateEdit.getText().toString().equals("")) {
				endDateEdit.setText(s);
			}
		}
	};

	private DatePickerDialog.OnDateSetListener endDateListener = new OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			endYear = year;
			endMonth = month;
			endDay = day;
			showEndDate();
			// Mirrors the start listener: the start date is rebuilt from the start fields and
			// compared with the new end text.
			StringBuilder s = new StringBuilder().append(startYear).append(twoDigits(startMonth + 1)).append(twoDigits(startDay));
			int intStart = Integer.valueOf(s.toString());
			int intEnd = Integer.valueOf(endDateEdit.getText().toString());
			// An end earlier than the start resets both boxes and the start fields to the picked
			// end date.
			if (intStart > intEnd) {
				showDateError(2);
				s = new StringBuilder().append(year).append(twoDigits(month + 1)).append(twoDigits(day));
				startDateEdit.setText(s);
				endDateEdit.setText(s);
				startYear = endYear;
				startMonth = endMonth;
				startDay = endDay;
				return;
			}
		}
	};

	/**
	 * Set by onNetError only while a request is outstanding; onTimer shows the timeout toast once
	 * and clears it.
	 */
	private boolean timeoutFlag = false; // 超时标志
	private boolean requestPending = false;

	@Override
	public final void onTimer() {
		if (timeoutFlag) { // 提示连接超时
			Toast toast = Toast.makeText(this, "  网络连接超时请重试......", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			timeoutFlag = false;
		}

		// Redraws the table on every timer tick, whether or not a toast was shown.
		if (table != null) {
			table.postInvalidate();
		}
	}

	@Override
	public final void onWindowPause() {
	}

	@Override
	public final void onNetError() {
		if (requestPending) {
			timeoutFlag = true;
			requestPending = false;
		}
		// Re-enables reload after a failure, since no response will arrive to set it.
		if (!dataLoaded) {
			dataLoaded = true;
		}
	}

	@Override
	public final void onCreateMenu(Menu menu) {
	}

	@Override
	public final void handleTouch(MotionEvent event) {
	}

	/** 重新发起请求 */
	public final void reload() {
		if (dataLoaded) {
			rowOffset = 0;
			previousOffset = 0;
			table.resetSelection();
			table.clearRows();
			table.postInvalidate();
			startDate = startDateEdit.getText().toString();
			endDate = endDateEdit.getText().toString();
			sendQuery();
			dataLoaded = false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search key opens the stock search screen and is still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			startScreen(SearchStockScreen.class);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public final boolean canGoBack() {
		return false;
	}

	@Override
	public final void handleResponse(NetworkResponse response) {
		// Stops the table's loading state before any early return, so it clears on every outcome.
		table.stopLoading();
		RequestItem[] reqs = response.getRequestItems();
		if (response.getRequestCode() == -1369) {
			return;
		}
		if (reqs == null) {
			Toast toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		if (response.getRequestCode() == 2) {
			// Set before the packet is checked, so a server error reply still lets reload send
			// again.
			dataLoaded = true;
			if (reqs == null) {
				Toast toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			TradePacket pkt = TradePacket.parse(reqs[0].getData());
			if (!pkt.isSuccess()) {
				showMessage(pkt.getErrorMessage());
				return;
			}
			rowCount = pkt.getRowCount();
			if (rowCount == 0) {
				table.showEmptyText("-无记录-");
				table.postInvalidate();
				return;
			}
			cells = new String[rowCount][headers.length];
			colors = new int[rowCount][headers.length];
			// 显示得到的数据
			if (rowCount > 0) {
				recordCount = pkt.getInt("1289");
				cells = new String[rowCount][headers.length];
				for (int i = 0; i < rowCount; i++) {
					for (int j = 0; j < headers.length; j++) {
						try {
							// Any exception while reading or trimming a field, such as a null
							// value, leaves "-" in that cell.
							cells[i][j] = pkt.getValue(i, fieldKeys[j]).trim();
						} catch (Exception e) {
							cells[i][j] = "-";
						}
					}
				}
				// Kept for onRowSelected, which reads extra fields by table row index.
				lastResult = pkt;

				// Colours come from TradeLogin2 per column index, the same for every row.
				for (int i = 0; i < rowCount; i++) {
					colors[i][0] = TradeLogin2.getColumnStyle(0);
					for (int j = 1; j < headers.length; j++) {
						colors[i][j] = TradeLogin2.getColumnStyle(j);
					}
				}
				// recordCount, read from field "1289", is the total the table uses for paging,
				// while rowOffset places these rows.
				table.setTotalCount(recordCount);
				table.setStartIndex(rowOffset);
				table.setFieldIds(fieldKeys);
				table.setData(cells, colors);
				table.updateRows();
				// A forward move notifies the table only once it holds at least 50 rows, a
				// backward move always does, and an unchanged offset (first load or reload)
				// notifies neither.
				if (rowOffset != previousOffset) {
					if (rowOffset > previousOffset) {
						if (table.getRowCount() >= 50) {
							table.onNextPageLoaded();
						}
					} else {
						table.onPreviousPageLoaded();
					}
				}
				previousOffset = rowOffset;
			}
		}
		// Reached after a filled table or a reply with another request code; the earlier returns
		// leave requestPending as it was.
		requestPending = false;
	}

}
