/*
 * Shows the customer's profile screen and lets the user change its contact fields. initViews binds
 * the edit fields and buttons, shows a loading tip, and sends query 12364 with request code 2.
 * handleResponse fills the fields from the first result row. submitChanges packs the seven
 * editable fields into packet 12366 and sends it with request code 3, and handleResponse then
 * shows either the server's message or the error text. handleResponse tells the two replies apart
 * by request code alone, so any new request here needs a code of its own.
 */
package com.android.dazhihui.trade;

import android.view.Gravity;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetworkRequest;
import com.android.dazhihui.net.NetworkResponse;
import com.android.dazhihui.trade.protocol.RequestItem;
import com.android.dazhihui.trade.protocol.TradeLogin2;
import com.android.dazhihui.trade.protocol.TradePacket;
import com.android.dazhihui.widget.CustomTitle;
import com.huarongzq.dzh.R;

/**
 * 客户信息查询 修改 主界面
 */
public class CustomerInformation extends WindowsManager {
	/**
	 * submitChanges reads these seven package-visible fields through the instance it is given, and
	 * a successful query reply overwrites them.
	 */
	EditText emailEdit;
	EditText postalCodeEdit;
	EditText contactAddressEdit;
	EditText idAddressEdit;
	EditText phoneEdit;
	EditText faxEdit;
	EditText mobileEdit;
	
	private CustomTitle titleBar;
	/**
	 * Name, account and ID number are filled from the query but are never sent by submitChanges.
	 */
	private EditText nameEdit;
	private EditText accountEdit;
	private EditText idNumberEdit;
	private Button modifyButton;
	private Button cancelButton;

	/** 提交修改后的客户信息（功能号 12366） */
	static void submitChanges(CustomerInformation information) {
		// Each field goes out under the same key that handleResponse reads it from in the query
		// reply, for example the postal code under "1185". Keeping the keys in step makes an
		// edited value round-trip through one key.
		TradePacket tradePacket = TradeLogin2.createPacket("12366")
				.put("1185", information.postalCodeEdit.getText().toString())
				.put("1182", information.contactAddressEdit.getText().toString())
				.put("1853", information.idAddressEdit.getText().toString())
				.put("1024", information.phoneEdit.getText().toString())
				.put("3147", information.faxEdit.getText().toString())
				.put("2002", information.mobileEdit.getText().toString())
				.put("1025", information.emailEdit.getText().toString());
		// The whole packet travels as one RequestItem, and request code 3 sends the reply into the
		// modify branch of handleResponse. submitChanges reads information.screenId, which
		// initViews sets, so it has to be called after initViews.
		RequestItem[] requestItems = { new RequestItem(tradePacket.toBytes()) };
		information.sendRequest(new NetworkRequest(requestItems, 0x5208, information.screenId), 3);
	}

	@Override
	public final void initViews() {
		// screenId is set before any request goes out, so both the query below and later
		// submissions carry it.
		screenId = 0x1b59;
		setContentView(R.layout.trade_customer_information);

		titleBar = (CustomTitle) findViewById(R.id.mainmenu_upbar);
		titleBar.setTitleText("客户信息查询修改");
		
		nameEdit = (EditText) findViewById(R.id.khxm_et);
		// Name, account and ID number get a fixed grey background, unlike the editable fields set
		// up below.
		nameEdit.setBackgroundColor(0xFF888888);

		accountEdit = (EditText) findViewById(R.id.khh_et);
		accountEdit.setBackgroundColor(0xFF888888);
		
		idNumberEdit = (EditText) findViewById(R.id.zjhm_et);
		idNumberEdit.setBackgroundColor(0xFF888888);
		
		phoneEdit = (EditText) findViewById(R.id.lxdh_et);
		faxEdit = (EditText) findViewById(R.id.czhm_et);
		mobileEdit = (EditText) findViewById(R.id.sjhm_et);
		emailEdit = (EditText) findViewById(R.id.dzxx_et);
		postalCodeEdit = (EditText) findViewById(R.id.yzbm_et);
		contactAddressEdit = (EditText) findViewById(R.id.lxdz_et);
		idAddressEdit = (EditText) findViewById(R.id.sfdz_et);
        
		
	    modifyButton = (Button) findViewById(R.id.xg_bt);
	    modifyButton.setOnClickListener(new CustomerInfoModifyListener(this));
	    
	    cancelButton = (Button) findViewById(R.id.qx_bt);
	    cancelButton.setOnClickListener(new CustomerInfoCancelListener(this));
	    
	    // Type 7 is the loading notice and is shown just before the query is sent.
	    showTip(7);
		// 查询客户信息（功能号 12364）
		TradePacket tradePacket = TradeLogin2.createPacket("12364");
		RequestItem requestItem = new RequestItem(tradePacket.toBytes());
		NetworkRequest networkRequest = new NetworkRequest(new RequestItem[] { requestItem }, 0x5208, screenId);
		// Request code 2 marks this as the initial query for handleResponse.
		sendRequest(networkRequest, 2);
	}

	@Override
	public final void handleMenuItem(int id) {

	}

	@Override
	public final void onCreateMenu(Menu menu) {

	}

	@Override
	public final void handleResponse(NetworkResponse response) {
		// Checks run in a set order. Code -1369 is dropped silently. A null item array means no
		// data came back, and only a code-3 submission then gets the network-error toast, so a
		// failed initial query shows nothing.
		RequestItem[] requestItem = response.getRequestItems();
		if (response.getRequestCode() == -1369) return;
		if (requestItem == null) {
			if (response.getRequestCode() == 3) {
				Toast toast = Toast.makeText(this, "　　网络连接异常。", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} else {
			// Only the first RequestItem is parsed, which matches the single item each request
			// here sends.
			TradePacket tradePacket = TradePacket.parse(requestItem[0].getData());
			if (response.getRequestCode() == 2) {
				if (tradePacket.isSuccess()) {
					// Only row 0 is used, and an empty result leaves every field as it was.
					if (tradePacket.getRowCount() > 0) {
						String val = tradePacket.getValue(0, "1018");
						if (val == null) {
							val = "";
						}
						nameEdit.setText(val);
						
						// If the reply's value is null or empty, the account falls back to
						// TradeLogin.lastAccount, so this field is not left blank. Every other
						// field falls back to "" instead.
						val = tradePacket.getValue(0, "1016");
						if (val == null || val.length() == 0) {
							val = TradeLogin.lastAccount;
						}
						accountEdit.setText(val);
						
						val = tradePacket.getValue(0, "1183");
						if (val == null) {
							val = "";
						}
						idNumberEdit.setText(val);
						
						val = tradePacket.getValue(0, "1024");
						if (val == null) {
							val = "";
						}
						phoneEdit.setText(val);
						
						val = tradePacket.getValue(0, "3147");
						if (val == null) {
							val = "";
						}
						faxEdit.setText(val);
						
						val = tradePacket.getValue(0, "2002");
						if (val == null) {
							val = "";
						}
						mobileEdit.setText(val);
						
						val = tradePacket.getValue(0, "1025");
						if (val == null) {
							val = "";
						}
						emailEdit.setText(val);
						
						val = tradePacket.getValue(0, "1185");
						if (val == null) {
							val = "";
						}
						postalCodeEdit.setText(val);
						
						val = tradePacket.getValue(0, "1182");
						if (val == null) {
							val = "";
						}
						contactAddressEdit.setText(val);
						
						val = tradePacket.getValue(0, "1853");
						if (val == null) {
							val = "";
						}
						idAddressEdit.setText(val);
					}
					
				}
			} else if(response.getRequestCode()==3) {//修改
				if(tradePacket.isSuccess()) {
					// A successful change shows the text under key "1208", or an empty message
					// when that key is missing.
					String val = tradePacket.getValue(0, "1208");
					if(val==null) {
						val = "";
					}
					showMessage(val);
					
				}else {
					showMessage(tradePacket.getErrorMessage());
				}
			}
		}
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

	/** 0:请输入联系电话！ 1:请输入传真号码！ 2:请输入手机号码！  3:请输入电子信箱！  
	 *  8:请输入正确的手机号码！  4:请输入邮政编码！  5:请输入联系地址！  6:请输入身份证地址！ 7:数据读取中 9:数据提交中*/
	public final void showTip(int type) {
		// Each listed type shows one centred short toast, and an unlisted type such as 10 shows
		// nothing. Types 7 and 9 are progress notices, and the rest are input prompts.
		if (type == 0) {
			Toast toast = Toast.makeText(this, "　　请输入联系电话！", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}else if(type == 1) {
			Toast toast = Toast.makeText(this, "　　请输入传真号码！", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}else if(type == 2) {
			Toast toast = Toast.makeText(this, "　　请输入手机号码！", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}else if(type == 8) {
			Toast toast = Toast.makeText(this, "　　请输入正确的手机号码！", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}else if(type == 3) {
			Toast toast = Toast.makeText(this, "　　请输入电子信箱！", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}else if(type == 4) {
			Toast toast = Toast.makeText(this, "　　请输入邮政编码！", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}else if(type == 5) {
			Toast toast = Toast.makeText(this, "　　请输入联系地址！", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}else if(type == 6) {
			Toast toast = Toast.makeText(this, "　　请输入身份证地址！", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}else if(type == 7) {
			Toast toast = Toast.makeText(this, "　　正在读取中，请稍候……", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}else if(type == 9) {
			Toast toast = Toast.makeText(this, "　　数据提交中，请稍候……", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		
	}

	
}
