/*
 * Screen for moving collateral securities into or out of a margin account. initViews fixes the
 * direction from the launch extra and fills two spinners: one from column 1 of
 * TradeLogin2.sessionAccounts and one from MarginInfo.list. It also attaches a CodeWatcher to the
 * code box and a TransferClickListener to the button. queryContract sends a tag 2 lookup. Its
 * reply in handleResponse picks matching spinner rows, fills the name and sends a tag 1 price
 * request whose reply fills the price box. showConfirmDialog and submitTransfer then send the tag
 * 0 transfer request, and its reply shows the contract number.
 */
package com.android.dazhihui.trade.f;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetworkRequest;
import com.android.dazhihui.net.NetworkResponse;
import com.android.dazhihui.trade.protocol.RequestItem;
import com.android.dazhihui.trade.protocol.TradeEncoder;
import com.android.dazhihui.trade.protocol.TradeLogin2;
import com.android.dazhihui.trade.protocol.TradePacket;
import com.android.dazhihui.widget.CustomTitle;
import com.huarongzq.dzh.R;

// 担保品划转
public class MarColTransfer extends WindowsManager {
	/**
	 * Index 0 is transfer out and index 1 is transfer in. initViews selects the spinner item by
	 * these indices.
	 */
	private final String[] transferTypes = { "担保品转出", "担保品转入" };
	Spinner typeSpinner;
	private Spinner stockSpinner;
	Spinner accountSpinner;
	EditText codeEdit;
	EditText nameEdit;
	EditText priceEdit;
	EditText amountEdit;
	private Button confirmButton;
	private TableRow normalRow;
	/**
	 * Set to 1 when launched with mark 201 and to 2 otherwise. It is sent unchanged under 1026 on
	 * submit, but becomes 7 or 8 in the price request.
	 */
	int transferType;
	/**
	 * Holds the tag 2 reply's 1181 value after scaling and formatting, and is sent as 1041 in the
	 * price request. It is "0" until the first such reply.
	 */
	private String priceValue = "0";

	// 获取当前用户选中的股票
	final String[] getSelectedStock() {
		// The spinner position indexes straight into sessionAccounts. With an empty table, a row
		// of three blanks is returned so callers can still read indices 0 to 2.
		int selectedItemPosition = this.stockSpinner.getSelectedItemPosition();
		if (TradeLogin2.sessionAccounts.length == 0) {
			return new String[] { "", "", "" };
		} else {
			// Spinner positions match sessionAccounts rows because initViews fills the spinner from the
			// table in order.
			return TradeLogin2.sessionAccounts[selectedItemPosition];
		}
	}

	// 清空名称、价格、数量输入框
	static void clearStockFields(MarColTransfer transfer) {
		transfer.nameEdit.setText("");
		transfer.priceEdit.setText("");
		transfer.amountEdit.setText("");
	}

	// 弹出划转确认对话框
	static void showConfirmDialog(MarColTransfer transfer) {
		// The summary shows direction, code, name and amount but not the price. The title follows
		// transferType rather than the spinner, and initViews keeps the two in step.
		String message = "" + transfer.typeSpinner.getSelectedItem().toString() + "\n";
		message = message + "证券代码:" + transfer.codeEdit.getText().toString() + "\n";
		message = message + "证券名称:" + transfer.nameEdit.getText().toString() + "\n";
		message = message + "操作数量：" + transfer.amountEdit.getText().toString();
		new AlertDialog.Builder(transfer)
				.setTitle(transfer.transferType == 1 ? "是否转入？" : "是否转出？")
				.setMessage(message)
				.setPositiveButton(R.string.confirm,
						new TransferConfirmListener(transfer))
				.setNegativeButton(R.string.cancel,
						new TransferCancelListener(transfer)).show();
	}

	// 提交划转委托
	static void submitTransfer(MarColTransfer transfer) {
		String codeString = transfer.codeEdit.getText().toString();
		String amountString = transfer.amountEdit.getText().toString();
		String[] stock = transfer.getSelectedStock();
		// The account position picks a MarginInfo.list entry. A null list, position -1 or a
		// position past the end falls back to a new MarginItem, so 1661 and 1715 carry whatever a
		// fresh MarginItem holds.
		int selectedItemPosition = transfer.accountSpinner.getSelectedItemPosition();
		MarginItem item;
		// Example: for a transfer in, transferType 1 goes out as 1026=1, although the price
		// request for the same direction used 7.
		if (MarginInfo.list != null) {
			if (selectedItemPosition < MarginInfo.list.size()
					&& selectedItemPosition >= 0) {
				item = MarginInfo.list.get(selectedItemPosition);
			} else {
				item = new MarginItem();
			}
		} else {
			item = new MarginItem();
		}
		// Column 1 of the stock row goes under 1019 and column 0 under 1021. The price request in
		// handleResponse uses the same pairing.
		TradePacket packet = TradeLogin2.createPacket("12150")
				.put("1026", String.valueOf(transfer.transferType))
				.put("1019", stock[1]).put("1021", stock[0]).put("1003", "")
				.put("1036", codeString).put("1040", amountString)
				.put("1661", item.accountId).put("1715", item.accountCode);
		RequestItem[] requestItems = new RequestItem[] { new RequestItem(
				packet.toBytes()) };
		// Tag 0. The reply is handled in the getRequestCode() == 0 branch of handleResponse.
		transfer.sendRequest(new NetworkRequest(requestItems, 21000,
				transfer.screenId), 0);
	}

	// 清空全部输入框
	static void clearAllFields(MarColTransfer transfer) {
		// Unlike clearStockFields, this also empties the code box.
		transfer.nameEdit.setText("");
		transfer.codeEdit.setText("");
		transfer.priceEdit.setText("");
		transfer.amountEdit.setText("");
	}

	/** 功能: 初始化界面,编写控件响应实例 */
	@Override
	public final void initViews() {
		setContentView(R.layout.marcoltransfer_layout);
		CustomTitle titleBar = (CustomTitle) findViewById(R.id.mainmenu_upbar);
		titleBar.setTitleText("担保品划转");
		Bundle extras = getIntent().getExtras(); // 输入信息传递
		this.typeSpinner = (Spinner) this.findViewById(R.id.Spinner1);
		ArrayAdapter spinnerAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, this.transferTypes);
		this.typeSpinner.setAdapter(spinnerAdapter);
		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The user cannot change the direction; only the margin_trading_mark extra read below sets
		// it.
		this.typeSpinner.setEnabled(false);
		// Example: mark 201 gives transferType 1 and selects index 1. Any other mark, including a
		// missing key read as 0, gives 2 and index 0.
		if (extras.getInt("margin_trading_mark") == 201) {
			this.transferType = 1;
			this.typeSpinner.setSelection(1);
		} else {
			this.transferType = 2;
			this.typeSpinner.setSelection(0);
		}

		this.stockSpinner = (Spinner) this.findViewById(R.id.Spinner2);
		// There is one label per sessionAccounts row, taken from column 1. i and s advance
		// together, so row s feeds item s.
		String[] spinnerStockItems = new String[TradeLogin2.sessionAccounts.length];
		int i = 0;
		int n = spinnerStockItems.length;

		for (int s = 0; s < n; ++s) {
			spinnerStockItems[s] = TradeLogin2.sessionAccounts[i++][1];
		}

		spinnerAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, spinnerStockItems);
		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.stockSpinner.setAdapter(spinnerAdapter);
		this.accountSpinner = (Spinner) this.findViewById(R.id.Spinner3);
		// Without MarginInfo.list the account spinner gets no adapter here, and submitTransfer
		// then falls back to a new MarginItem.
		if (MarginInfo.list != null) {
			n = MarginInfo.list.size();
			spinnerStockItems = new String[n];

			for (i = 0; i < n; ++i) {
				MarginItem item = MarginInfo.list.get(i);
				// A null accountId shows as a blank entry, so spinner positions still match list
				// indices.
				spinnerStockItems[i] = item.accountId != null ? item.accountId : "";
			}

			spinnerAdapter = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item, spinnerStockItems);
			spinnerAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			this.accountSpinner.setAdapter(spinnerAdapter);
		}

		this.codeEdit = (EditText) this.findViewById(R.id.EditText4);
		this.codeEdit.addTextChangedListener(new CodeWatcher(this));
		this.nameEdit = (EditText) this.findViewById(R.id.EditText5);
		this.priceEdit = (EditText) this.findViewById(R.id.EditText6);
		this.amountEdit = (EditText) this.findViewById(R.id.EditText7);
		this.confirmButton = (Button) this.findViewById(R.id.Button01);
		this.confirmButton
				.setOnClickListener(new TransferClickListener(this));
		this.normalRow = (TableRow) this.findViewById(R.id.PuTongTableRow);
		if (!MarginInfo.isMarginEnabled()) {
			this.normalRow.setVisibility(View.GONE);
		}

	}

	public final void queryContract() {
		String codeString = this.codeEdit.getText().toString();
		TradePacket packet = TradeLogin2.createPacket("11102").put("1003", "0")
				.put("1036", codeString);
		RequestItem[] requestItems = new RequestItem[] { new RequestItem(
				packet.toBytes()) };
		// Tag 2 marks the contract query. Its reply starts the price lookup in handleResponse.
		this.sendRequest(new NetworkRequest(requestItems, 21000, screenId), 2);
	}

	@Override
	public final void handleMenuItem(int id) {
	}

	/** 功能: 初始化菜单 */
	@Override
	public final void onCreateMenu(Menu menu) {
	}

	@Override
	public final void handleResponse(NetworkResponse response) {
		RequestItem[] items = response.getRequestItems();
		// Replies with request code -1369 are dropped whole.
		if (response.getRequestCode() != -1369) {
			// A reply without items gives feedback only for tag 4. The toast asks the user to
			// check today's orders because the submission outcome is unknown.
			if (items == null) {
				if (response.getRequestCode() == 4) {
					Toast toast = Toast
							.makeText(this,
									"　　网络连接异常，请查询今日委托，检查本次委托是否提交成功。",
									Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			} else if (response.getRequestCode() == 2) {
				String value = "";
				String flag = "";
				String stockName = "";
				TradePacket result = TradePacket.parse(items[0].getData());
				if (!result.isSuccess()) {
					this.showMessage(result.getErrorMessage());
				} else if (result.getRowCount() != 0) {
					// Field 1021 of the first row is matched against column 0 of sessionAccounts
					// and against each MarginItem.seatCode.
					value = result.getValue(0, "1021");
					int j = TradeLogin2.sessionAccounts.length;

					// Each row whose column 0 matches is selected in turn, and the loop stops at
					// the first match whose column 2 is "1". Example: matches at rows 0 and 2 with
					// flags "1" and "0" stop on row 0. With flags "0" and "0", the selection ends
					// on row 2 because it is the last match.
					for (int i = 0; i < j; ++i) {
						if (TradeLogin2.sessionAccounts[i][0].equals(value)) {
							flag = TradeLogin2.sessionAccounts[i][2];
							if (flag != null && flag.equals("1")) {
								this.stockSpinner.setSelection(i);
								break;
							}

							this.stockSpinner.setSelection(i);
						}
					}

					if (MarginInfo.list != null) {
						int accountSize = MarginInfo.list.size();

						// Unlike the stock spinner, the account spinner keeps the first seatCode
						// match.
						for (int accountIndex = 0; accountIndex < accountSize; ++accountIndex) {
							if (value
									.equals(MarginInfo.list
											.get(accountIndex).seatCode)) {
								this.accountSpinner.setSelection(accountIndex);
								break;
							}
						}
					}

					stockName = result.getValue(0, "1037");
					// scaleValue with 2 runs before formatPrice, and the result is reused for 1041
					// below.
					this.priceValue = TradeLogin2.formatPrice(TradeLogin2
							.scaleValue(result.getValue(0, "1181"), 2));
					this.nameEdit.setText(stockName);
					String[] stock = this.getSelectedStock();
					// The code is read again from the box rather than taken from the reply.
					value = this.codeEdit.getText().toString();
					TradePacket packet = TradeLogin2.createPacket("12124").put(
							"1019", stock[1]).put("1021", stock[0]);
					packet.put("1036", value).put("1041", this.priceValue);
					// transferType 1 sends 7 and 2 sends 8. Any other value leaves 1026 unset.
					if (this.transferType == 1) {
						packet.put("1026", "7");
					} else if (this.transferType == 2) {
						packet.put("1026", "8");
					}

					packet.put("1552", "1");
					RequestItem[] requestItems = new RequestItem[] { new RequestItem(
							packet.toBytes()) };
					// Tag 1 routes the reply to the branch that fills the price box.
					this.sendRequest(false, new NetworkRequest(requestItems,
							21000, screenId), 1);
				}
			} else if (response.getRequestCode() == 1) {
				// Tag 1 and tag 0 replies go through TradeEncoder.decodeText before parsing; tag 2
				// replies do not.
				TradeEncoder.decodeText(items[0].getData());
				TradePacket result = TradePacket.parse(items[0].getData());
				if (!result.isSuccess()) {
					this.showMessage(result.getErrorMessage());
				} else if (result.getRowCount() != 0) {
					// Only 1462 of the first row is shown. On an error or an empty result, the
					// price box is left unchanged.
					String priceText = result.getValue(0, "1462");
					this.priceEdit.setText(priceText);
				}
			} else if (response.getRequestCode() == 0) {
				TradeEncoder.decodeText(items[0].getData());
				TradePacket result = TradePacket.parse(items[0].getData());
				if (!result.isSuccess()) {
					this.showMessage(result.getErrorMessage());
				} else if (result.getRowCount() == 0) {
					this.showMessage("网络连接超时请重试......");
				} else {
					String message = "　　委托请求提交成功。合同号为："
							+ result.getValue(0, "1042");
					this.showMessage(message);
				}
			}
		}

	}

	@Override
	public final void onWindowPause() {
	}

	@Override
	public final void onTimer() {
	}

	@Override
	public final void onNetError() {
	}

	/** 按错误类型提示输入错误 */
	public final void checkInput(int mark) {
		// Mark 0 covers missing fields and mark 1 a short code. Any other mark shows nothing.
		if (mark == 0) {
			this.showMessage("　　股票代码、价格、数量都必须填写。");
		} else if (mark == 1) {
			this.showMessage("　　股票代码须为完整 6 位。");
		}

	}

}
