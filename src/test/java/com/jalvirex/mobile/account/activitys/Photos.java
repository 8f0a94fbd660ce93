/*
 * Gives Robolectric tests of the ID-photo screens a camera whose capture delivers real JPEG bytes,
 * and helpers that build such a JPEG in memory or in a temp file, run the preview's surface
 * callbacks and build the launch intent. A test starts a screen with extras, calls surfaceCreated
 * on its preview so the screen's holder callbacks run, then triggers a capture. PhotoCamera
 * replaces Camera only where a test lists it as a shadow. next and notReady are static, so a value
 * left set by one test reaches the next takePicture of a later test until that call consumes it.
 */
package com.jalvirex.mobile.account.activitys;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/** Test helpers: a camera that takes an 800 x 600 JPEG, the surface coming up, the embedding page's extras. */
public class Photos {

	/** Robolectric's camera, whose pictures are empty, with one that delivers a JPEG. */
	@Implements(Camera.class)
	public static class PhotoCamera extends ShadowCamera {
		/** Set by a test for the next picture only: bytes in place of the JPEG, or a camera not ready. */
		static byte[] next;
		/**
		 * When true, the next takePicture throws, then resets the flag, so only that one call
		 * fails.
		 */
		static boolean notReady;

		@Implementation
		@Override
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			// The not-ready check comes first: with both notReady and next set, the call throws
			// and next stays for the following picture.
			if (notReady) {
				notReady = false;
				throw new RuntimeException("takePicture failed");
			}
			byte[] data = next != null ? next : jpeg();
			// Cleared before the callback runs, so the override covers one picture only, even if
			// the callback takes another.
			next = null;
			// Only the jpeg callback is called, and it gets a null Camera; shutter and raw are
			// ignored.
			jpeg.onPictureTaken(data, null);
		}
	}

	/**
	 * Encodes an 800 x 600 single-colour bitmap at JPEG quality 90; each call builds a new array.
	 */
	static byte[] jpeg() {
		Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF3366AA);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/**
	 * Creates a new idcard*.jpg temp file on every call and never deletes it, so the caller owns
	 * the file.
	 */
	static File jpegFile() throws Exception {
		File file = File.createTempFile("idcard", ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		out.write(jpeg());
		out.close();
		return file;
	}

	/** What the host does when the preview's surface exists. */
	static void surfaceCreated(SurfaceView view) {
		// Only callbacks registered on the fake holder at this moment are called, so call this
		// after the screen has added its holder callback.
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(view.getHolder());
		}
	}

	/** The extras that the embedding page starts the ID-photo screen with. */
	static Intent extras(Class<?> screen, String imgType, String url) {
		// Only the screen class, img_type and url vary; every other extra is a fixed test value,
		// and result is an empty JSON object.
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("img_type", imgType)
				.putExtra("PHOTO_TYPE", "idcard").putExtra("uuid", "u-7").putExtra("user_id", "1001")
				.putExtra("rodam", "8127").putExtra("md5", "c0ffee").putExtra("url", url)
				.putExtra("clientinfo", "android").putExtra("jsessionid", "s-9").putExtra("funcNo", "501525")
				.putExtra("needUpload", "1").putExtra("result", "{}");
	}
}
