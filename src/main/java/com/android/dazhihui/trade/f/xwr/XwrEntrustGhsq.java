/*
 * Runs a trading screen where the user picks a row from a table of agreements, sets a return date
 * and submits a repurchase application. initViews binds the views, wires the handlers and sends
 * the first list request. handleResponse routes each reply by its packet function id: it fills the
 * table, fills the amount field, or, after a successful submit, clears the inputs and asks for the
 * list again. Selecting a row copies its agreement and entrust date into the inputs. Picking a
 * date writes the return date field, and each change to that field sends a request whose reply
 * fills the amount.
 */
package com.android.dazhihui.trade.f.xwr;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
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

public class XwrEntrustGhsq extends WindowsManager{
	private CustomTitle titleBar;
	CustomEditText agreementEdit;
	EditText entrustDateEdit;
	EditText returnDateEdit;
	EditText amountEdit;
	EditText typeEdit;
	private Button operateButton;
	private TableLayoutTrade tradeTable;
	private int totalCount;
	/**
	 * Date shared by the row selection and the date picker; month is zero-based, as DatePicker
	 * uses it, and all three are 0 until a row with a date is selected.
	 */
	int year;
	int month;
	int day;
	/**
	 * Set from column "1800" of the selected row and sent as an empty string while still null.
	 */
	String agreementNo;
	private String stockName;
	
	private int pageSize = AppState.defaultPageSize;

	private int pageIndex = 0;
	private int lastPageIndex = 0;
	
	protected int rowCount = 0;
	protected int unusedCount = 0;
	protected int recordCount = 0;
	
	protected TradePacket lastResult;

	public String[][] cellValues = null;
	public int[][] cellTypes = null;
	private boolean initialized = false;
	
	private String[] columnTitles = XwrTradeMenu.detailTitles;
	private String[]	columnKeys = XwrTradeMenu.detailFieldIds;
	
	private OnDateSetListener dateSetListener = new OnDateSetHandler(this);
	
	/**
	 * Stores the picked date on the screen, then rewrites the return date text, which in turn
	 * fires DateTextWatcher.
	 */
	class OnDateSetHandler implements OnDateSetListener {
		
		private XwrEntrustGhsq ghsq;
		
		public OnDateSetHandler(XwrEntrustGhsq ghsq){
			this.ghsq = ghsq;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			ghsq.year = year;
			ghsq.month = monthOfYear;
			ghsq.day = dayOfMonth;
			ghsq.updateReturnDate();
		}
		
	}

	/**
	 * One instance serves both the submit button and the return date field, told apart by view id.
	 */
	class ClickHandler implements OnClickListener{
		private XwrEntrustGhsq ghsq;
		
		public ClickHandler(XwrEntrustGhsq ghsq){
			this.ghsq = ghsq;
		}

		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.btn_oprate){
				if(ghsq.validateInputs()){
					ghsq.submitApplication();
				}
			}else if(v.getId() == R.id.et_sqghrq){
				ghsq.showDialog(0);
			}
		}
	}
	
	/**
	 * Fires on every change of the return date text, whether made by the picker or by clearInputs.
	 */
	class DateTextWatcher implements TextWatcher {
		
		private XwrEntrustGhsq ghsq;

		public DateTextWatcher(XwrEntrustGhsq ghsq) {
			this.ghsq = ghsq;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			ghsq.requestReturnRecords();
		}
	}
	
	/**
	 * Clears the entrust date before the return date, so the watcher call caused by the return
	 * date change finds no entrust date and sends nothing.
	 */
	final void clearInputs() {
		agreementEdit.setText("");
		entrustDateEdit.setText("");
		returnDateEdit.setText("");
		amountEdit.setText("");
		typeEdit.setText("提前购回");
	}
	
	/**
	 * Requests the agreement list with empty filter values under request code 1; initViews must
	 * set screenId first, because it is passed into the request.
	 */
	private void requestList(){
		TradePacket tradePacket = TradeLogin2.createPacket("12742")
				.put("1021","")
				.put("1382","")
				.put("1022","")
				.put("1023","")
				.put("1552",0)
				.put("2315","0");
		RequestItem[] items=new RequestItem[]{new RequestItem(tradePacket.toBytes())};
		NetworkRequest request=new NetworkRequest(items, 21000, screenId);
		sendRequest(request, 1);
	}
	
	// Writes the chosen date as yyyyMMdd into the return date field.
	private void updateReturnDate() {
		// month + 1 turns the zero-based picker month back into a calendar month; for example,
		// month 8 becomes "09".
		returnDateEdit.setText(padTwo(year) + padTwo(month + 1) + padTwo(day));
	}
	
	/**
	 * Checks only the agreement and then the return date, showing the tip for the first empty one;
	 * the amount is not checked.
	 */
	private boolean validateInputs() {
		boolean valid = false;
		if (agreementEdit.getText().toString().length() == 0) {
			showTip(0);
		} else if (returnDateEdit.getText().toString().length() == 0) {
			showTip(1);
		} else {
			valid = true;
		}
		return valid;
	}
	
	private void submitApplication() {
		if (agreementEdit.getText().toString().length() != 0) {
			// The agreement number comes from agreementNo, taken from the selected row, not from
			// the text in agreementEdit.
			TradePacket tradePacket = TradeLogin2.createPacket("12744")
					.put("1800", agreementNo == null ? "" : agreementNo)
					.put("1887", returnDateEdit.getText().toString())
					.put("2429", typeEdit.getText().toString().equals("提前购回") ? "1" : "2")
					.put("2430", "")
					.put("1014", amountEdit.getText().toString())
					.put("1552", 0)
					.put("2315", "0");
			RequestItem[] items=new RequestItem[]{new RequestItem(tradePacket.toBytes())};
			NetworkRequest request=new NetworkRequest(items, 21000, screenId);
			sendRequest(true, request, 3);
		}
	}
	
	/**
	 * Codes 0 and 1 come from validateInputs; any code other than 0 to 3 falls through to the last
	 * message.
	 */
	final void showTip(int which) {
		Toast toast;
		if (which==0) {
			toast = Toast.makeText(this, "　　请先选择协议。", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else if (which==1) {
			toast = Toast.makeText(this, "　　请选择购回日期", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else if (which==2) {
			toast = Toast.makeText(this, "　　购回日期不符合要求", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else if (which==3) {
			toast = Toast.makeText(this, "　　正在获取数据中，请稍候……", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			toast = Toast.makeText(this, "　　委托请求提交中，请稍候……", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	
	/**
	 * Left-pads 0 to 9 with one zero, so 7 gives "07", while 10 and above are returned as is.
	 */
	static String padTwo(int value) {
		return value < 10 ? "0" + String.valueOf(value) : String.valueOf(value);
	}

	@Override
	public final void onCreateMenu(Menu menu) {
	}

	@Override
	public final void handleMenuItem(int id) {
	}

	@Override
	public final void initViews() {
		setContentView(R.layout.trade_xwr_ghsq);
		
		titleBar = (CustomTitle) findViewById(R.id.mainmenu_upbar);
		agreementEdit = (CustomEditText) findViewById(R.id.et_xybh);
		entrustDateEdit  = (EditText) findViewById(R.id.et_ghrq);
		returnDateEdit = (EditText) findViewById(R.id.et_sqghrq);
		amountEdit = (EditText) findViewById(R.id.et_ghje);
		typeEdit = (EditText) findViewById(R.id.sp_sqlb);
		operateButton = (Button) findViewById(R.id.btn_oprate);
		tradeTable = (TableLayoutTrade) findViewById(R.id.tradelt);
		
		screenId = 4002;
		
		titleBar.setTitleText("购回申请");
		typeEdit.setText("提前购回");
		// The table is set up in order: headers set, measured, first column fixed, then laid out,
		// before any rows arrive.
		tradeTable.initTable();
		tradeTable.setHeaders(columnTitles);
		tradeTable.measureHeaders();
		tradeTable.setFixedColumn(columnTitles[0]);
		tradeTable.layoutHeaders();
		
		ClickHandler ch = new ClickHandler(this);
		operateButton.setOnClickListener(ch);
		// Clicking the return date field opens dialog 0, the date picker.
		returnDateEdit.setOnClickListener(ch);
		
		returnDateEdit.addTextChangedListener(new DateTextWatcher(this));
		
		requestList();
	}

	@Override
	public final void handleResponse(NetworkResponse response) {
		RequestItem[] responseItemArray = response.getRequestItems();
		int requestNo = response.getRequestCode();
		// Replies with request code -1369 are ignored entirely; a null item array is reported as a
		// connection failure.
		if(requestNo !=-1369){
			if(null == responseItemArray){
				showMessage("　　连接失败，请重试!");
			} else{
				// decodeText runs on the first item's data before TradePacket.parse reads the same
				// array.
				TradeEncoder.decodeText(responseItemArray[0].getData());
				TradePacket tradePacket = TradePacket.parse(responseItemArray[0].getData());
				int fid  = Integer.parseInt(tradePacket.getFunctionId());
				switch(fid){
					// List reply: with zero rows it shows the empty text and returns early, so
					// totalCount and the arrays keep the values from the last non-empty reply.
					case 12743:{
						if (tradePacket.isSuccess()){
							rowCount = tradePacket.getRowCount();
							if(rowCount == 0){
								tradeTable.showEmptyText("-无记录-");
								tradeTable.postInvalidate();
								return;
							}
							
							// A non-zero totalCount is what lets onRowSelected react to a
							// selection.
							totalCount = tradePacket.getRowCount();

							cellValues = new String[rowCount][columnTitles.length];
							cellTypes = new int[rowCount][columnTitles.length];
							
							if (rowCount > 0){
								// Field "1289" is passed to the table as the total count, apart
								// from rowCount, which counts the rows in this packet.
								recordCount = tradePacket.getInt("1289");

								cellValues = new String[rowCount][columnTitles.length];
								for (int j = 0; j < rowCount; j++) {
									for (int i = 0; i < columnTitles.length; i++) {
										try {
											// Column i reads key columnKeys[i], so columnKeys must
											// be at least as long as columnTitles; a value that is
											// missing or throws is shown as "-".
											cellValues[j][i] = tradePacket.getValue(j, columnKeys[i]).trim();
										} catch (Exception e) {
											cellValues[j][i] = "-";
										}
									}
								}

								lastResult = tradePacket;
								for (int i = 0; i < rowCount; i++) {
									cellTypes[i][0] = TradeLogin2.getColumnStyle(0);
									for (int j = 1; j < columnTitles.length; j++)
										cellTypes[i][j] = TradeLogin2.getColumnStyle(j);
								}

								tradeTable.setTotalCount(recordCount);
								tradeTable.setStartIndex(pageIndex);
								tradeTable.setFieldIds(columnKeys);
								tradeTable.setData(cellValues, cellTypes);
								tradeTable.updateRows();
								if (pageIndex != lastPageIndex) {
									if (pageIndex > lastPageIndex) {
										if (tradeTable.getRowCount() >= 50)
											tradeTable.onNextPageLoaded();
									} else {
										tradeTable.onPreviousPageLoaded();
									}
								}

								lastPageIndex = pageIndex;
							}
						}
						else {
							showMessage(tradePacket.getErrorMessage());
						}
						break;
					}
					// Both ids are treated as a submit reply; on success inputs, paging and
					// selection are reset and the list is requested again.
					case 12744:
					case 12745:{
						if (tradePacket.isSuccess()) {
							showMessage("购回申请提交成功");
							clearInputs();
							pageIndex = 0;
							lastPageIndex = 0;
							tradeTable.clearRows();
							tradeTable.resetSelection();
							tradeTable.postInvalidate();
							requestList();
						} else {
							showMessage(tradePacket.getErrorMessage());
						}
						break;
					}
					case 12751:{
						if(tradePacket.isSuccess()){
							
							// The amount is read from field "2397" of the first row, and a null
							// value leaves the field empty.
							amountEdit.setText(tradePacket.getValue(0, "2397") == null ? "": tradePacket.getValue(0, "2397"));
						}else{
							showMessage(tradePacket.getErrorMessage());
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * Does nothing until a row selection has filled the entrust date; otherwise it sends the
	 * return date and agreement number under request code 2.
	 */
	public final void requestReturnRecords() {
		if (entrustDateEdit.getText().toString().length() == 0)
			return;
		TradePacket tradePacket= TradeLogin2.createPacket("12750")
				.put("1026",4)
				.put("1021","")
				.put("1036","")
				.put("1878","")
				.put("1730","")
				.put("1887",returnDateEdit.getText().toString())
				.put("2427","")
				.put("1800",agreementNo==null?"":agreementNo)
				.put("1552",0)
				.put("2315","0");
		RequestItem[] items=new RequestItem[]{new RequestItem(tradePacket.toBytes())};
		NetworkRequest request=new NetworkRequest(items, 21000, screenId);
		sendRequest(false, request, 2);
	}
	
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0:
			// The picker opens on the stored year, month and day, which stay 0 when no row with a
			// date has been selected.
			dialog = new DatePickerDialog(this, dateSetListener, year, month, day);
			dialog.setTitle("请选择申请购回日期");
			break;
		default:
			break;

		}
		return dialog;
	}
	
	@Override
	public final void onTimer() {
	}

	@Override
	public final void onWindowPause() {
	}

	@Override
	public final void onNetError() {
	}

	@Override
	public final void onRowSelected() {
		// The selected index is checked against the table's row count before it is used to read
		// the row.
		if (totalCount != 0) {
			int focusPostition = tradeTable.getSelectedIndex();
			if (focusPostition >= tradeTable.getRowCount() || focusPostition < 0) {
				return;
			}
			String[] data_row = tradeTable.getRows().get(focusPostition);
			int len = columnKeys.length;
			int agreementIndex =  -1;
			int dateIndex = -1;
			// Scans the keys for four field ids; a field whose id is absent keeps its previous
			// value.
			for (int i = 0; i < len; i++) {
				if (columnKeys[i].equals("1771"))
					agreementIndex = i;
				if (columnKeys[i].equals("2434"))
					dateIndex = i;
				if (columnKeys[i].equals("1877"))
					stockName = data_row[i];
				if (columnKeys[i].equals("1800"))
					agreementNo = data_row[i];
			}
			
			if(agreementIndex != -1){
				agreementEdit.setText(data_row[agreementIndex]);
			}
			
			if(dateIndex != -1){
				// The text watcher is attached only to the return date field, so this change sends
				// no request.
				entrustDateEdit.setText(data_row[dateIndex]);
				// Expects yyyyMMdd; shorter text (empty or a dash) keeps the previous date. The month is
				// stored zero-based to match the date picker, which is built anew from it.
				if (entrustDateEdit.length() >= 8) {
					year = Integer.valueOf(entrustDateEdit.getText().toString().substring(0, 4));
					month = Integer.valueOf(entrustDateEdit.getText().toString().substring(4, 6)) - 1;
					day = Integer.valueOf(entrustDateEdit.getText().toString().substring(6, 8));
					removeDialog(0);
				}
			}
		}
	}

}
