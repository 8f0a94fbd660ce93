/*
 * Lists stock codes and names passed in the intent so the user can add them to the personal watch
 * list. initViews reads the "codes" and "names" arrays, formats each code for display and hands
 * all three arrays to StockAddMineAdapter, with the add button handled by AddMineClickListener.
 * onCreateDialog builds either a delete-all confirmation or a notice that the list is empty.
 * Pressing back refreshes the StockMineListScreen below this screen on AppState.screenStack before
 * closing.
 */
package com.android.dazhihui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.Button;
import android.widget.ListView;

import com.android.dazhihui.AppState;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetworkResponse;
import com.android.dazhihui.util.StringUtils;
import com.huarongzq.dzh.R;

/**
 * 特殊添加自选的时候使用。
 */
public class StockAddMineListScreen extends WindowsManager {
	
	private ListView listView ;
		
	private Button addButton ;
	
	private String[] stockCodes  = null;
	private String[] stockNames = null;
	
	StockAddMineAdapter adapter ;
	
	private String  title = "";
	
	@Override
	public void initViews() {
		screenId = 1101;
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		
		stockCodes = bundle.getStringArray("codes");
		stockNames = bundle.getStringArray("names");
		// A null codes array counts as zero entries, so display can still be sized.
		int codeCount = stockCodes == null ? 0 : stockCodes.length;
		StringUtils.log("codes length = " + codeCount);

		String[] display = new String[codeCount];
		
		// A null first code is treated like an empty list, so codes {null, "600000"} also end up
		// as no rows.
		if(stockCodes == null || stockCodes.length == 0 || stockCodes[0] == null){
			stockCodes = new String[0];
			stockNames = new String[0];
			display = new String[0];
		}else{
			// Each non-null code is formatted for display and a null one shows as an empty string;
			// names are passed on unchanged and are not checked against the code count.
			for (int i = 0; i < display.length; i++) {
				if(stockCodes[i] != null){
					display[i] = StringUtils.formatCode(stockCodes[i]);
				}else{
					display[i] = "";
				}
			}
		}

		
		setContentView(R.layout.stockaddmine_layout);
		listView = (ListView)findViewById(R.id.stockaddmine_listview);
		adapter = new StockAddMineAdapter(this,stockNames,stockCodes,display);
		listView.setAdapter(adapter);
		addButton = (Button)findViewById(R.id.addmine_button);
		addButton.setOnClickListener(new AddMineClickListener(this));
	}
	

	
	@Override
	public void handleMenuItem(int id) {}

	@Override
	public void onCreateMenu(Menu menu) {}

	@Override
	public void handleResponse(NetworkResponse response) {}
	
	@Override
	public void onTimer() {

	}

	@Override
	public void onWindowPause() {

	}

	@Override
	public void onNetError() {

	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		
		// Id 0 asks the user to confirm deleting every saved stock, with confirm and cancel
		// listeners; any other id only reports that the list is empty.
		if(id == 0){
			title = "是否删除全部自选股？";

			return new AlertDialog.Builder(StockAddMineListScreen.this)
			.setIcon(R.drawable.alert_dialog_icon)
			.setTitle(
					title)
					.setPositiveButton(R.string.confirm,
							new DeleteAllMineListener(this))
					.setNegativeButton(R.string.cancel,
							new DeleteAllCancelListener(this)).create();
		}else{
			title = "我的自选中已经无自选股！";
			
			return new AlertDialog.Builder(StockAddMineListScreen.this)
			.setIcon(R.drawable.alert_dialog_icon)
			.setTitle(
					title)
			.setPositiveButton(R.string.confirm,
					new NoMineStockListener(this)).create();
		}


	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if( keyCode == KeyEvent.KEYCODE_BACK ){ // 按下的如果是BACK
			// The stack must hold at least two entries and the one just below this screen must be
			// a StockMineListScreen, or the get or the cast throws; that screen is refreshed
			// before this one is removed and finished.
			StockMineListScreen stockMineListScreen = (StockMineListScreen) AppState.screenStack.get(AppState.screenStack.size() - 2);
			
			stockMineListScreen.refresh();
			AppState.screenStack.remove(this);
			finish();
		} else if(keyCode == KeyEvent.KEYCODE_SEARCH){
			// The search key opens SearchStockScreen; false is returned for every key, so the
			// event is never reported as consumed.
			startScreen(SearchStockScreen.class);
		}
		
		return false;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		return false;
	}
}
