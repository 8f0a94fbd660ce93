/*
 * Popup list of saved accounts for the login screen. The owner passes the unmasked account strings
 * to setItems, the arrow to attach and the tap handler to setOnSelectListener, then calls show.
 * show builds a new adapter each time, so the masking follows TradeLogin.protectAccount at that
 * moment. Taps go to the select listener, which reads the account back through getItem; a long
 * press closes the popup and passes the account to the delete confirmation.
 */
package com.android.dazhihui.trade;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.dazhihui.trade.protocol.TradeLogin2;

import java.util.ArrayList;

/**
 * The drop-down of saved accounts under the account field. A tap on a row picks that account; a
 * long press on a row asks whether to delete it.
 */
class DropdownController extends PopupWindow implements AdapterView.OnItemLongClickListener {

	private final TradeLogin login;
	private final ListView list;
	/**
	 * Unmasked account strings in row order; the list is empty until setItems is called, so an
	 * earlier show opens an empty list.
	 */
	private ArrayList items = new ArrayList();
	/** The arrow that opens the list; it shows as selected while the list is open. */
	ImageView arrow;

	DropdownController(TradeLogin login) {
		super(login);
		this.login = login;
		list = new ListView(login);
		list.setBackgroundColor(Color.WHITE);
		list.setOnItemLongClickListener(this);
		setContentView(list);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	void attach(ImageView arrow) {
		this.arrow = arrow;
	}

	void setOnSelectListener(AdapterView.OnItemClickListener listener) {
		list.setOnItemClickListener(listener);
	}

	void setItems(ArrayList items) {
		this.items = items;
	}

	/** The saved account (unmasked) shown in the given row. */
	String getItem(int position) {
		return (String)items.get(position);
	}

	/** Opens the list under the anchor; the accounts are masked while the account is hidden. */
	void show(View anchor) {
		String[] shown = new String[items.size()];
		for (int i = 0; i < shown.length; ++i) {
			shown[i] = TradeLogin.protectAccount ? TradeLogin2.maskAccount(getItem(i)) : getItem(i);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(login, android.R.layout.simple_list_item_1, shown);
		list.setAdapter(adapter);
		// The arrow must be set through attach before the first show, because it is used here
		// without a null check; DropdownDismissListener clears this selection again.
		arrow.setSelected(true);
		showAsDropDown(anchor);
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		dismiss();
		TradeLogin.confirmDeleteAccount(login, getItem(position));
		return true;
	}
}
