/*
 * Robolectric tests for StockAddMineListScreen, which gets parallel "codes" and "names" extras and
 * lists one check box per stock. The add button puts the ticked codes into a StockMineListScreen
 * and finishes. setUp builds that screen first and keeps it in mine so that its list can be
 * checked afterwards.
 */
package com.android.dazhihui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.android.dazhihui.AppState;
import com.huarongzq.dzh.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StockAddMineListScreenTest {

	/**
	 * This is the list screen that receives added stocks; it is built fresh in every test after
	 * the stack is cleared.
	 */
	private StockMineListScreen mine;

	@Before
	public void setUp() {
		AppState.screenStack.clear();
		mine = Robolectric.buildActivity(StockMineListScreen.class).setup().get();
	}

	private static StockAddMineListScreen open(String[] codes, String[] names) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockAddMineListScreen.class)
				.putExtra("codes", codes).putExtra("names", names);
		return Robolectric.buildActivity(StockAddMineListScreen.class, intent).setup().get();
	}

	private static CheckBox row(StockAddMineListScreen screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.stockaddmine_listview);
		// Each row's view is a CheckBox, asked for from the adapter directly rather than through
		// the laid-out list.
		return (CheckBox) list.getAdapter().getView(position, null, list);
	}

	@Test
	public void theTickedStocksJoinMyStocks() {
		StockAddMineListScreen screen = open(new String[] { "SH600000", "SZ000001" }, new String[] { "浦发银行", "平安银行" });
		// A row's label is the name, two spaces and the code without its market prefix.
		assertEquals("浦发银行  600000", row(screen, 0).getText().toString());
		// Rows start ticked, so unticking row 1 leaves only the first stock to add.
		row(screen, 1).setChecked(false);
		screen.findViewById(R.id.addmine_button).performClick();

		assertTrue(screen.isFinishing());
		// The added stock shows in the list with its market prefix.
		assertEquals("SH600000", mine.list.getText().toString());
		assertFalse(AppState.screenStack.contains(screen));
	}

	@Test
	public void withoutCodesTheListIsEmptyAndBackLeaves() {
		// Null extras give an empty list; back then leaves without adding anything.
		StockAddMineListScreen screen = open(null, null);
		assertEquals(0, ((ListView) screen.findViewById(R.id.stockaddmine_listview)).getAdapter().getCount());
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
		assertEquals("", mine.list.getText().toString());
	}
}
