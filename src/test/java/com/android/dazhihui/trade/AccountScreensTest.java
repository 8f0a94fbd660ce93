/*
 * Drives the account screens of a logged-in cash session under Robolectric against the inherited
 * test server. Each test builds one screen directly and waits on the main looper until the server
 * reply fills it. It then checks the shown fields, the toasts and the static values the screen
 * leaves behind. An edit is proved by reopening a fresh screen and reading the saved value back.
 * Robolectric's toast and dialog records are static, so each reset comes right before the action
 * whose feedback is asserted.
 */
package com.android.dazhihui.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.dazhihui.AppState;
import com.android.dazhihui.Screens;
import com.android.dazhihui.ServerCase;
import com.huarongzq.dzh.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;

/** The account screens that the host starts by their Intent after a cash login. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends ServerCase {

	/**
	 * Every test needs a live cash session for account 10000001, so the login runs before each
	 * one.
	 */
	@Before
	public void setUp() throws Exception {
		Screens.login(server, "10000001", "123456", false);
	}

	/** Opens the customer information and waits for its record. */
	private static CustomerInformation openCustomer() throws Exception {
		CustomerInformation info = Robolectric.buildActivity(CustomerInformation.class).setup().get();
		// The record arrives asynchronously; a non-empty mobile field is taken as the sign that it
		// has been applied.
		Screens.idleUntil(() -> info.mobileEdit.length() > 0);
		return info;
	}

	/** Taps 修改 and gives the toast it shows at once. */
	private static String modify(CustomerInformation info) {
		info.findViewById(R.id.xg_bt).performClick();
		// Only a toast raised during the click itself is returned here, which means the local
		// input checks; a toast from the server answer comes later and needs an idle wait.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void riskInformationListsTheRiskRowsAndStoresTheLevel() throws Exception {
		// Cleared first, so the asserts below prove that loading this screen is what stores the
		// assessment id and rating type.
		FundMenu.riskAssessmentId = null;
		FundMenu.riskRatingType = null;
		Intent intent = new Intent().putExtra("mark_id", 12282).putExtra("mark_name", "风险信息");
		RiskInformation risk = Robolectric.buildActivity(RiskInformation.class, intent).setup().get();
		Screens.idleUntil(() -> !Screens.rows(risk).isEmpty());
		assertEquals(Arrays.asList("测评编号 风险类型 风险等级 风险承受能力 有效期至 等级说明",
				"3 稳健型 3 中风险 20991231 可承受中等风险"), Screens.rows(risk));
		// The first data row's id and risk type are copied into FundMenu's statics, and
		// FundMenu.isRiskEvalValid checks that id.
		assertEquals("3", FundMenu.riskAssessmentId);
		assertEquals("稳健型", FundMenu.riskRatingType);
	}

	@Test
	public void tradeLoginInfoShowsTheLoginRowsAndConfirmShowsTheRiskNotice() throws Exception {
		TradeLoginInfo info = Robolectric.buildActivity(TradeLoginInfo.class).setup().get();
		ListAdapter rows = ((ListView) info.findViewById(R.id.list_view)).getAdapter();
		assertTrue(rows.getCount() > 1);
		// Row 0 holds key=value pairs, and the account pair must carry the logged-in account.
		assertTrue(Arrays.asList((String[]) rows.getItem(0)).contains("1016=10000001"));
		// Reset so the wait below cannot be met by a toast left over from the login.
		ShadowToast.reset();
		info.findViewById(R.id.btn1).performClick();
		Screens.idleUntil(() -> "您的风险承受能力为稳健型，适合中低风险的产品。".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void customerInformationShowsTheRecordAndAnEditStays() throws Exception {
		CustomerInformation info = openCustomer();
		assertEquals("张三", Screens.text(info, R.id.khxm_et));
		assertEquals("10000001", Screens.text(info, R.id.khh_et));
		assertEquals("上海市黄浦区中山东一路 1 号", info.contactAddressEdit.getText().toString());
		info.mobileEdit.setText("13900000002");
		info.contactAddressEdit.setText("上海市浦东新区世纪大道 100 号");
		ShadowToast.reset();
		// The success toast comes from the server reply, so the immediate return is ignored and
		// the test waits for it.
		modify(info);
		Screens.idleUntil(() -> "客户信息修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// A fresh screen loads from the server again, so the values prove the edit was stored and
		// not only kept in the old views.
		CustomerInformation again = openCustomer();
		assertEquals("13900000002", again.mobileEdit.getText().toString());
		assertEquals("上海市浦东新区世纪大道 100 号", again.contactAddressEdit.getText().toString());
	}

	@Test
	public void theInputIsCheckedInTheFormsOrderAndNothingIsSentBeforeItPasses() throws Exception {
		CustomerInformation info = openCustomer();
		EditText[] fields = { info.phoneEdit, info.faxEdit, info.mobileEdit, info.emailEdit, info.postalCodeEdit,
				info.contactAddressEdit, info.idAddressEdit };
		String[] tips = { "联系电话", "传真号码", "手机号码", "电子信箱", "邮政编码", "联系地址", "身份证地址" };
		for (EditText field : fields) {
			field.setText("");
		}
		ShadowToast.reset();
		// Each round taps 修改, expects the prompt for the first still-empty field, then fills that
		// field so the next round moves on; the order of tips therefore pins the order of the
		// checks.
		for (int i = 0; i < fields.length; i++) {
			assertEquals("　　请输入" + tips[i] + "！", modify(info));
			// Index 2 is the mobile field: ten digits pass the empty check but fail the format
			// check, and eleven digits then pass.
			fields[i].setText(i == 2 ? "1390000000" : "1");
			if (i == 2) {
				assertEquals("　　请输入正确的手机号码！", modify(info));
				fields[i].setText("13900000002");
			}
		}
		fields[2].setText("139");
		assertEquals("　　请输入正确的手机号码！", modify(info));
		// Nine toasts are expected: seven empty-field prompts, the mobile format prompt in the
		// loop and the one for "139". The pause and the looper drain give any sent request time to
		// answer, and its toast would raise the count.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(9, ShadowToast.shownToastCount());
	}

	@Test
	public void aReservedMessageThatTheNetworkLosesIsReported() throws Exception {
		EarmarkedEitor editor = Robolectric.buildActivity(EarmarkedEitor.class).setup().get();
		// Binding an ephemeral local port and then closing it leaves an address where nothing
		// listens, so the save's connection fails.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		AppState.tradeAddress = "127.0.0.1:" + closed.getLocalPort();
		closed.close();
		editor.earmarkEdit.setText("新的预留信息");
		assertEquals("　　网络连接异常。", Screens.toastAfterClick(editor.findViewById(R.id.certian)));
	}

	@Test
	public void securityShowsTheLoginFieldsAndTheReservedMessageChangesBehindThePassword() throws Exception {
		ActivityController<Security> controller = Robolectric.buildActivity(Security.class).setup();
		Security security = controller.get();
		assertEquals("张三", Screens.text(security, R.id.before_name));
		assertEquals("2014-09-18 15:30:12", Screens.text(security, R.id.before_time));
		assertEquals("上海", Screens.text(security, R.id.before_local));
		assertEquals("127.0.0.1", Screens.text(security, R.id.before_ip));
		assertEquals("华融证券欢迎您", Screens.text(security, R.id.earmarked_content));
		// Editing the reserved message goes through a trade password check on AccountVerify first.
		security.findViewById(R.id.edit_earmarked).performClick();
		AccountVerify verify = (AccountVerify) Screens.next(security);
		verify.passEdit.setText("654321");
		ShadowToast.reset();
		verify.findViewById(R.id.verify_confirm).performClick();
		assertEquals("交易密码错误，请重新输入。", ShadowToast.getTextOfLatestToast());
		// A wrong password only shows the toast and starts no further screen.
		assertNull(shadowOf(verify).getNextStartedActivity());
		verify.passEdit.setText("123456");
		verify.findViewById(R.id.verify_confirm).performClick();
		EarmarkedEitor editor = (EarmarkedEitor) Screens.next(verify);
		editor.earmarkEdit.setText("新的预留信息");
		editor.findViewById(R.id.certian).performClick();
		Screens.idleUntil(() -> "预留信息设置成功".equals(Screens.dialogMessage()));
		Screens.press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(editor.isFinishing());
		// Cycling the lifecycle makes Security show the message again, and it must now be the
		// saved one.
		controller.pause().stop().restart().start().resume();
		assertEquals("新的预留信息", Screens.text(security, R.id.earmarked_content));
	}
}
