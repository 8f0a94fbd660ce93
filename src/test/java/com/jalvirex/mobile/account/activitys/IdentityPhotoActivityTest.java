/*
 * Robolectric tests for IdentityPhotoActivity, with camera calls routed through the
 * Photos.PhotoCamera shadow. A shot from the camera, or a picture picked from the gallery, is
 * scaled into a JPEG file named from the user id and image type. Its data URL goes into the static
 * imageBase64, and IdentityPhotoCommitActivity is started with the file path. Pictures that cannot
 * be read, kept or decoded, and shots that fail, instead show one error toast and leave the screen
 * usable.
 */
package com.jalvirex.mobile.account.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huarongzq.dzh.R;
import com.jalvirex.mobile.account.tools.IdentityPhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Photos.PhotoCamera.class)
public class IdentityPhotoActivityTest {

	private static IdentityPhotoActivity open(String userId) {
		// Image type "4,5" is the ID-card front, shown by the heading checked below.
		Intent intent = Photos.extras(IdentityPhotoActivity.class, "4,5", "http://127.0.0.1:1/").putExtra("user_id", userId);
		return Robolectric.buildActivity(IdentityPhotoActivity.class, intent).setup().get();
	}

	/** Picks a picture in the gallery that the screen opens. */
	private static void pick(IdentityPhotoActivity screen, Uri picture) {
		// On this screen the ok button opens the gallery with ACTION_PICK.
		screen.findViewById(R.id.btn_photo_ok).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// receiveResult hands back the picked URI as if the gallery had returned it, and idling
		// runs the loading work that follows.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theShutterOpensTheCommitScreenWithTheCroppedPhoto() {
		IdentityPhotoActivity screen = open("1001");
		assertEquals("拍摄身份证正面", ((TextView) screen.findViewById(R.id.tv1)).getText().toString());
		// The surface must exist before the shutter can take a shot.
		Photos.surfaceCreated((IdentityPhotoView) screen.findViewById(R.id.pv_view));
		screen.findViewById(R.id.btn_get_photo).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent next = shadowOf(screen).getNextStartedActivity();
		assertTrue(screen.isFinishing());
		// The file name is built from the user id and the image type, inside the IdentityPhoto
		// folder.
		assertTrue(next.getStringExtra("filepath"), next.getStringExtra("filepath").endsWith("/IdentityPhoto/1001_4,5.jpg"));
		Bitmap saved = BitmapFactory.decodeFile(next.getStringExtra("filepath"));
		// The saved picture is scaled to under 800 by 600.
		assertTrue(saved.getWidth() < 800 && saved.getHeight() < 600);
		// The static holds the JPEG as a data URL; the commit screen reads it later.
		assertTrue(IdentityPhotoActivity.imageBase64.startsWith("data:image/jpg;base64,/9j/"));

		IdentityPhotoCommitActivity commit = Robolectric.buildActivity(IdentityPhotoCommitActivity.class, next).setup().get();
		assertEquals("身份证正面", ((TextView) commit.findViewById(R.id.tv_notice)).getText().toString());
		assertNotNull(((ImageView) commit.findViewById(R.id.idcard_img)).getDrawable());
	}

	@Test
	public void aPictureFromTheGalleryOpensTheCommitScreen() throws Exception {
		IdentityPhotoActivity screen = open("1001");
		pick(screen, Uri.fromFile(Photos.jpegFile()));
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(IdentityPhotoCommitActivity.class.getName(), next.getComponent().getClassName());
		assertNotNull(BitmapFactory.decodeFile(next.getStringExtra("filepath")));
		// The progress dialog is dismissed once the picture has been handled.
		assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aPictureThatCannotBeReadOrKeptShowsTheError() throws Exception {
		// no file behind the picked picture
		IdentityPhotoActivity screen = open("1001");
		// A content URI with no file behind it fails to load and opens nothing.
		pick(screen, Uri.parse("content://media/external/images/media/7"));
		assertEquals("获取图片失败,请重新从相册选择", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(screen).getNextStartedActivity());

		// a user id that would put the file outside the photo folder
		ShadowToast.reset();
		// A user id with parent segments is refused, so nothing is written and no screen opens.
		screen = open("../../1001");
		pick(screen, Uri.fromFile(Photos.jpegFile()));
		assertEquals("获取图片失败,请重新从相册选择", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void aPictureThatCannotBeDecodedShowsTheError() throws Exception {
		File text = File.createTempFile("idcard", ".jpg");
		Files.write(text.toPath(), "no picture".getBytes());
		// Without this setting, Robolectric would decode any bytes into a bitmap, and the failure
		// path would never be reached.
		ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: no bitmap from it
		IdentityPhotoActivity screen = open("1001");
		pick(screen, Uri.fromFile(text));
		assertEquals("获取图片失败,请重新从相册选择", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	/** Shoots once with the camera failing as failure sets it up, then once with it working. */
	private static void aFailedShotShowsTheError(Runnable failure) {
		IdentityPhotoActivity screen = open("1001");
		Photos.surfaceCreated((IdentityPhotoView) screen.findViewById(R.id.pv_view));
		View shutter = screen.findViewById(R.id.btn_get_photo);
		ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: no bitmap from bytes that are none
		failure.run();
		shutter.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("获取图片失败,请重新从相册选择", ShadowToast.getTextOfLatestToast());
		// After a failure the shutter is enabled again and no receiver is left registered for the
		// take-photo action.
		assertTrue(shutter.isEnabled());
		assertTrue(shadowOf(screen.getApplication()).getReceiversForIntent(new Intent("com.jalvirex.mobile.takephoto")).isEmpty());
		assertNull(shadowOf(screen).getNextStartedActivity());
		// The second shot succeeds, so the failure setup affects one shot only.
		shutter.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aShotThatCannotBeTakenShowsTheError() {
		// The camera reports that it is not ready when the shot is taken.
		aFailedShotShowsTheError(() -> Photos.PhotoCamera.notReady = true);
	}

	@Test
	public void aShotThatCannotBeDecodedShowsTheError() {
		// The camera returns no bytes, so decoding gives no bitmap.
		aFailedShotShowsTheError(() -> Photos.PhotoCamera.next = new byte[0]);
	}
}
