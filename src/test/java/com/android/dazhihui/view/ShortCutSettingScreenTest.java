/*
 * Robolectric tests for ShortCutSettingScreen, where the user ticks check boxes and confirms.
 * Exactly four ticked positions become AppState.shortcutMenus and the screen finishes. Any other
 * count shows an alert that names the limit it broke.
 */
package com.android.dazhihui.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;

import com.android.dazhihui.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShortCutSettingScreenTest {

	/** Opens the screen with the boxes of the given positions ticked, then confirms. */
	private static ShortCutSettingScreen confirm(int... ticked) {
		// An empty shortcut list leaves every box unticked, so only the boxes ticked below count.
		AppState.shortcutMenus = new byte[0];
		ShortCutSettingScreen screen = Robolectric.buildActivity(ShortCutSettingScreen.class).setup().get();
		for (int i : ticked) {
			((CheckBox) screen.findViewById(i + 1)).setChecked(true);
		}
		clickConfirm(screen);
		return screen;
	}

	private static void clickConfirm(ShortCutSettingScreen screen) {
		ArrayList<View> found = new ArrayList<>();
		// The confirm button has no id to find it by, so it is looked up by its text.
		screen.getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	@Test
	public void fourTickedBoxesBecomeTheShortcuts() {
		ShortCutSettingScreen screen = confirm(2, 5, 9, 16);
		// The stored bytes are the ticked positions, not the box ids.
		assertArrayEquals(new byte[] { 2, 5, 9, 16 }, AppState.shortcutMenus);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void moreOrFewerThanFourAreRefused() {
		// Five ticks show the upper-limit alert and three show the lower-limit alert.
		confirm(0, 1, 2, 3, 4);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().contains("不得超出4个"));
		confirm(0, 1, 2);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().contains("不得少于4个"));
	}
}
