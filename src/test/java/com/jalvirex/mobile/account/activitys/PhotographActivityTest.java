/*
 * Robolectric tests for PhotographActivity using the Photos.PhotoCamera shadow. Image type "3"
 * opens camera 1 and other types open camera 0. The shutter stores the shot in the static
 * photoBytes and hides itself. Cancel discards the shot and ok returns RESULT_OK. A switch button
 * moves the portrait capture to the back camera.
 */
package com.jalvirex.mobile.account.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.huarongzq.dzh.R;
import com.jalvirex.mobile.account.tools.EditPhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Photos.PhotoCamera.class)
public class PhotographActivityTest {

	private static PhotographActivity open(String imgType) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotographActivity.class).putExtra("img_type", imgType);
		PhotographActivity screen = Robolectric.buildActivity(PhotographActivity.class, intent).setup().get();
		// The surface is created here so that every test can use the shutter straight away.
		Photos.surfaceCreated((EditPhotoView) screen.findViewById(R.id.pv_view));
		return screen;
	}

	@Test
	public void thePortraitIsTakenWithTheFrontCameraAndReturned() {
		PhotographActivity screen = open("3");
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		screen.findViewById(R.id.btn_get_photo).performClick();
		// The stored bytes are exactly the JPEG that the camera shadow hands out.
		assertArrayEquals(Photos.jpeg(), PhotographActivity.photoBytes);

		screen.findViewById(R.id.btn_photo_ok).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void cancelDiscardsTheShotForAnotherAndTheCameraCanBeSwitched() {
		PhotographActivity screen = open("4,5");
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		View shutter = screen.findViewById(R.id.btn_get_photo);
		shutter.performClick();
		// After a shot the shutter is hidden. Cancel clears photoBytes and hides ok, and the next
		// shot stores the picture again.
		assertEquals(View.INVISIBLE, shutter.getVisibility());
		screen.findViewById(R.id.btn_photo_cancel).performClick();
		assertNull(PhotographActivity.photoBytes);
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_photo_ok).getVisibility());
		shutter.performClick();
		assertArrayEquals(Photos.jpeg(), PhotographActivity.photoBytes);

		screen = open("3");
		// Switching to the back camera opens camera 0 and shows the button that switches back to
		// the front.
		screen.findViewById(R.id.btn_getbehind_photo).performClick();
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_getfront_photo).getVisibility());
	}

	@Test
	public void aShotThatCannotBeTakenLeavesTheShutterWorking() {
		PhotographActivity screen = open("4,5");
		// Making the camera not ready after the screen opens causes the shot to fail, and the
		// shutter stays enabled.
		Photos.PhotoCamera.notReady = true;
		View shutter = screen.findViewById(R.id.btn_get_photo);
		shutter.performClick();
		assertTrue(shutter.isEnabled());
	}
}
