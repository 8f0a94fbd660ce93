/*
 * Fetches a list of company branches from the trade server when the screen starts, then either
 * offers the branches as radio buttons or, when at most one row comes back, tries to send a
 * registration SMS at once. initViews sends request 13048, and handleResponse parses field 2007 of
 * the reply into the branches table as name and number pairs. The registration array stored in
 * AccountStore.credentials holds field 1208 and, on the single-branch path, a random code that is
 * also put into the SMS text. A send that does not throw saves to AccountStore and shows a dialog
 * whose listeners take over.
 */
package com.android.dazhihui.view;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.telephony.gsm.SmsManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetworkRequest;
import com.android.dazhihui.net.NetworkResponse;
import com.android.dazhihui.trade.AccountStore;
import com.android.dazhihui.trade.protocol.RequestItem;
import com.android.dazhihui.trade.protocol.TradeLogin2;
import com.android.dazhihui.trade.protocol.TradePacket;
import com.huarongzq.dzh.R;

import java.lang.reflect.Array;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;

public class QuickLoginScreen extends WindowsManager {
	
	String[][] branches = null ;
	
	LinearLayout companyLayout;
	RadioGroup companyGroup;
	Button submitButton;
	int selectedIndex;
	
	private final static Random random = new SecureRandom();
	
	/**
	 * Reduces a random int to at most five digits and adds 100000, so any non-negative draw gives
	 * a value from 100000 to 199999; for example 1234567 becomes 34567 and then 134567, while 42
	 * becomes 100042.
	 */
	public static int randomCode() {
		int x = Math.abs(random.nextInt());
		if (x>=100000) {
			x= x%100000 ;
		}
		x = x<=100000 ? x+100000:x;
		return x;
	}
	
	AccountStore database;
	@Override
	public void initViews() {
		screenId = 3021 ;
		
		database =  new AccountStore(getApplication());
		database.close();
		
		setContentView(R.layout.login_company);
		companyLayout = (LinearLayout)findViewById(R.id.login_company_layout);
		// Stays hidden until handleResponse finds more than one branch to choose from.
		companyLayout.setVisibility(View.GONE);
		
		companyGroup = (RadioGroup)findViewById(R.id.RadioGroup);
		companyGroup.setOrientation(RadioGroup.VERTICAL);
		
		companyGroup.setOnCheckedChangeListener(new QuickLoginCheckedListener(this));
		
		submitButton = (Button)findViewById(R.id.button);
		submitButton.setOnClickListener(new QuickLoginClickListener(this));

		/*
		 * 获取所有公司列表
		 */
		
		TradePacket tPacket = new TradePacket("13048");
		RequestItem[] items = new RequestItem[1] ;
		
		items[0] = new RequestItem(15,tPacket.toBytes());
		// Asks for the company list with a 20000 ms timeout; handleResponse builds the branch table
		// from the reply.
		sendRequest(new NetworkRequest(items,20000, screenId) );
	}
	
	@Override
	public void handleMenuItem(int id) {}
	@Override
	public void onCreateMenu(Menu menu) {}
	@Override
	public void handleResponse(NetworkResponse response) {
		RequestItem[] requestItems = response.getRequestItems();
		if(requestItems != null){
			TradePacket packet = TradePacket.parse(requestItems[0].getData());
			if (packet.isSuccess()) {
				String[] registerInfo = new String[2];
				registerInfo[0] = packet.getValue("1208") ;
				// The same array object is stored, so writing the random code into registerInfo[1]
				// later also updates AccountStore.credentials.
				AccountStore.credentials = registerInfo ;
				String s2007 = packet.getValue("2007") ;
				
				// 按逗号拆分，末尾的逗号会再补一个空串
				if (s2007 == null) 
					  throw new NullPointerException();
				 Object  objects[] = null;
				 if (",".length() <= 0) {
					 throw new IllegalArgumentException();
				 } else {
					 ArrayList list = new ArrayList();
					 int length = s2007.length();
					 int separatorLength = ",".length();
					 int start = 0;
					 do {
						 int index = s2007.indexOf(",", start);
						 if (index < 0)
							 index = length;
						 String subStr = s2007.substring(start, index).trim();		
						 list.add(subStr);
						 if (index == length)
							 break;
						 start = index + separatorLength;
						 if (start == length) {
							 list.add("");
							 break;
						 }
					 } while (true);
					 objects = new Object[2];
					 objects[0] = String.class;
					 objects[1] = String.class;
					 // Entries are paired in order as name then number, and the row count is the
					 // list size divided by two, so an odd leftover entry is dropped; for example
					 // A,111,B,222,C gives two rows.
					 branches=(String[][])Array.newInstance((Class)objects[0], (new int[] {
							 list.size() / 2, 2
					 }));
					 
					 for(int i=0; i<branches.length; i++){
						 branches[i][0] = (String)list.get(i*2);
						 branches[i][1] = (String)list.get(i*2+1);
						 if(branches.length>1){
							 RadioButton companyButton = new RadioButton(this);
							 companyButton.setText(branches[i][0]);
							 // Button ids start at 1000, so row i of branches has id 1000 + i.
							 companyButton.setId(1000+i);
							 companyGroup.addView(companyButton,new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
						 }
					 }
					 // With zero rows or one row no choice is offered; with zero rows, for example
					 // an empty field, the read of branches[0][1] throws inside the try, lands in
					 // the catch and shows the failure toast.
					 if(branches.length>1){
						 companyLayout.setVisibility(View.VISIBLE);
					 }else{
						 boolean sent = true ; 
						 try {
							 PendingIntent pi = PendingIntent.getBroadcast(
										this, 0, new Intent(), 0); 
							 SmsManager sms = SmsManager.getDefault();  
							 
							 //随机码
							 String password = String.valueOf(randomCode());
							 
							 // The message is the fixed prefix, field 1208, a dash and the code,
							 // sent to the number in the only row; the PendingIntent wraps an
							 // empty Intent for the send result.
							 registerInfo[1] = password ;
							 StringBuilder   buf = new StringBuilder();
							 buf.append("dzh-8621-0-").append(registerInfo[0]).append("-") ;
							 buf.append(registerInfo[1]);
							 
							 sms.sendTextMessage(branches[0][1], null, buf.toString(), pi, null);   
							 
						 } catch (Exception e) {
							 Toast toast = Toast.makeText(this, "　　验证失败。",Toast.LENGTH_SHORT);
							  toast.setGravity(Gravity.CENTER, 0, 0);
							  toast.show();
							  sent = false ;
						}
						 
						 
						 // Only a send that did not throw saves to AccountStore and shows the
						 // dialog telling the user to log in to trading later to finish
						 // registration.
						 if(sent){
							 database.save(45);
							 database.close();
							 
							 new AlertDialog.Builder(QuickLoginScreen.this)
							 .setMessage("请稍后登陆委托交易完成注册")
							 .setPositiveButton(R.string.confirm, new QuickLoginConfirmListener(this))
							 .setOnCancelListener(new QuickLoginCancelListener(this)).show();
						 }

					 }

				 }
			} else {
				 // On a failed reply the saved session is cleared and the server's error text is
				 // shown.
				 TradeLogin2.saveSession(null);
				 Toast.makeText(this, packet.getErrorMessage(), Toast.LENGTH_LONG).show();
			}

		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen, and false is returned for every key, back included.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
	@Override
	public void onTimer() {
		
	}
	@Override
	public void onWindowPause() {
		
	}
	@Override
	public void onNetError() {
		
	}
	
}
