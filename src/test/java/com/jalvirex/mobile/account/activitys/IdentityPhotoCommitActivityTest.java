/*
 * Robolectric tests for IdentityPhotoCommitActivity against a local UploadServer started on a free
 * port for each test. Submitting uploads the picture and waits for the reply, and the screen
 * finishes when it is done. A front-side reply opens IdentityPhotoActivity again for the back
 * side, passing on the recognised fields. A back or portrait submission broadcasts message 60053
 * to the embedding page with those fields in JSON. Error replies and failed connections show a
 * toast.
 */
package com.jalvirex.mobile.account.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.dazhihui.Screens;
import com.android.thinkive.framework.message.MessageManager;
import com.huarongzq.dzh.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import uploadserver.UploadServer;

@RunWith(RobolectricTestRunner.class)
public class IdentityPhotoCommitActivityTest {

	private UploadServer server;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the server pick a free port, which url() reads back.
		server = UploadServer.start(0);
	}

	@After
	public void tearDown() {
		server.close();
	}

	/** Opens the commit screen for a picture of the given type and submits it. */
	private IdentityPhotoCommitActivity submit(String imgType, String result, String url) throws Exception {
		Intent intent = Photos.extras(IdentityPhotoCommitActivity.class, imgType, url)
				.putExtra("result", result).putExtra("filepath", Photos.jpegFile().getPath());
		IdentityPhotoCommitActivity screen = Robolectric.buildActivity(IdentityPhotoCommitActivity.class, intent).setup().get();
		screen.findViewById(R.id.submit).performClick();
		// The upload runs asynchronously, so the test idles until the screen finishes.
		Screens.idleUntil(() -> screen.isFinishing());
		return screen;
	}

	private String url() {
		return "http://127.0.0.1:" + server.getPort() + "/upload";
	}

	/** The content of the last message to the embedding page. */
	private static JSONObject lastMessage() throws Exception {
		// Only the last broadcast is checked, and it has to be the 60053 message.
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent message = sent.get(sent.size() - 1);
		assertEquals(MessageManager.ACTION, message.getAction());
		assertEquals(60053, message.getIntExtra("msgId", 0));
		return new JSONObject(message.getStringExtra("content"));
	}

	@Test
	public void theFrontAsksForTheBackThenBothGoToThePage() throws Exception {
		IdentityPhotoCommitActivity front = submit("4,5", "{}", url());
		assertEquals("识别成功！", ShadowToast.getTextOfLatestToast());
		Intent back = shadowOf(front).getNextStartedActivity();
		assertEquals(IdentityPhotoActivity.class.getName(), back.getComponent().getClassName());
		// The front part of the image type is replaced by a space, so the next capture handles
		// only the back side.
		assertEquals(" ,5", back.getStringExtra("img_type"));
		assertEquals("110101199001011234", new JSONObject(back.getStringExtra("result")).getString("idNo"));

		// Submitting the back side with the carried result merges both sides' fields into one
		// message.
		submit(back.getStringExtra("img_type"), back.getStringExtra("result"), url());
		JSONObject content = lastMessage();
		assertEquals("张三", content.getString("custName"));
		assertEquals("北京市公安局东城分局", content.getString("policeOrg"));
		assertEquals("20300101", content.getString("idendDate"));
	}

	@Test
	public void thePortraitGoesToThePageWithThePicture() throws Exception {
		// A portrait, type "3", also sends the data URL held in the static.
		IdentityPhotoActivity.imageBase64 = "data:image/jpg;base64,/9j/AA==";
		submit("3", "{\"idNo\":\"110101199001011234\"}", url());
		JSONObject content = lastMessage();
		assertEquals("110101199001011234", content.getString("idNo"));
		assertEquals("data:image/jpg;base64,/9j/AA==", content.getString("base64"));
	}

	@Test
	public void failuresShowTheirText() throws Exception {
		// Answers are keyed by image part; an error reply's error_info text is shown as it stands.
		server.answers.put("4", "{\"error_no\":\"-2\",\"error_info\":\"影像不清晰\",\"results\":[]}");
		submit("4,5", "{}", url());
		assertEquals("影像不清晰", ShadowToast.getTextOfLatestToast());

		// When the upload to this address fails, the generic network message is shown.
		submit("4,5", "{}", "http://127.0.0.1:1/upload");
		assertEquals("网络不给力，请重试！", ShadowToast.getTextOfLatestToast());
	}
}
