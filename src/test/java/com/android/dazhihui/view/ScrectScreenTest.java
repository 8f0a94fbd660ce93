/*
 * Robolectric tests for ScrectScreen, whose "updata" extra chooses between a read-only summary of
 * the addresses and a form for editing the trade address. When the box is ticked, the update
 * writes the new address into AppState and into the account store's saved addresses.
 */
package com.android.dazhihui.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.dazhihui.AppState;
import com.android.dazhihui.trade.AccountStore;
import com.huarongzq.dzh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScrectScreenTest {

	private static ScrectScreen open(boolean modify) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScrectScreen.class).putExtra("updata", modify);
		return Robolectric.buildActivity(ScrectScreen.class, intent).setup().get();
	}

	@Test
	public void summaryShowsTheAddresses() {
		AppState.tradeAddress = "127.0.0.1:9100";
		ScrectScreen screen = open(false);
		assertEquals("127.0.0.1:9100", ((TextView) screen.findViewById(R.id.sce_text_trade)).getText().toString());
		// With no registration the phone field shows a fixed "not registered" text.
		assertEquals("未注册", ((TextView) screen.findViewById(R.id.sce_text_phone)).getText().toString());
	}

	@Test
	public void updateChangesTheAddressAndKeepsItWhenTicked() {
		AppState.tradeAddress = "127.0.0.1:9100";
		ScrectScreen screen = open(true);
		// The edit field holds only the port part of the current trade address.
		assertEquals("9100", ((EditText) screen.findViewById(R.id.update_trade2)).getText().toString());
		((EditText) screen.findViewById(R.id.update_trade2)).setText("9200");
		((CheckBox) screen.findViewById(R.id.check_btn)).setChecked(true);
		screen.findViewById(R.id.update_btn).performClick();

		assertEquals("127.0.0.1:9200", AppState.tradeAddress);
		// The static is cleared before the store is opened and closed, so the array checked next
		// holds the market address followed by the new trade address as read back from the store.
		AccountStore.savedAddresses = null;
		new AccountStore(RuntimeEnvironment.getApplication()).close();
		assertArrayEquals(new String[] { AppState.marketAddress, "127.0.0.1:9200" }, AccountStore.savedAddresses);
	}
}
