/*
 * Checks the service-information screen with its own server rather than the shared test base. With
 * the server up, the account's service text fills the show view; with it closed, the screen
 * reports a read failure.
 */
package com.android.dazhihui.trade;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.android.dazhihui.AppState;
import com.android.dazhihui.Screens;
import com.huarongzq.dzh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tradeserver.TradeServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceInfoTest {

	@Test
	public void showsTheServiceTextOfTheAccount() throws Exception {
		TradeServer server = Screens.startServer();
		// A single mobile account is stored before the screen starts, and index 0 selects it.
		AccountStore.mobileAccounts = new String[][] { { "13800000000", "8888" } };
		AppState.accountIndex = 0;
		TextView text = (TextView) Robolectric.buildActivity(ServiceInfo.class).setup().get().findViewById(R.id.show);
		Screens.idleUntil(() -> text.length() > 0);
		assertEquals("您的客户经理：王五，电话 95000。", text.getText().toString());
		server.close();
	}

	@Test
	public void serverDownShowsReadFailed() throws Exception {
		TradeServer server = Screens.startServer();
		// The server is closed before the screen opens, so the screen's request cannot connect.
		server.close();
		AccountStore.mobileAccounts = new String[][] { { "13800000000", "8888" } };
		Robolectric.buildActivity(ServiceInfo.class).setup();
		Screens.idleUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("读取失败", ShadowToast.getTextOfLatestToast());
	}
}
