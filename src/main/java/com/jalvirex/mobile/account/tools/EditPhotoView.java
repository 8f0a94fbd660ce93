/*
 * Ties a camera to this surface's life: surfaceCreated stores the holder and opens the back camera
 * (the front one for PhotographActivity.imgType "3"), and surfaceDestroyed stops and releases it.
 * takePicture passes the JPEG bytes to PhotographActivity.photoBytes and swaps the shutter for
 * confirm and cancel on the owning Activity. The static photoTaken flag is shared by every
 * instance and set back only in openCamera.
 */
package com.jalvirex.mobile.account.tools;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.jalvirex.mobile.account.AccountResource;
import com.jalvirex.mobile.account.activitys.PhotographActivity;

import java.io.IOException;

/**
 * Camera preview of PhotographActivity. A picture taken goes to PhotographActivity.photoBytes;
 * the screen then offers confirm and cancel in place of the shutter.
 */
public class EditPhotoView extends SurfaceView implements SurfaceHolder.Callback {

	/** True from a picture taken until the camera opens again; no second picture meanwhile. */
	public static boolean photoTaken;
	private Camera camera;
	private SurfaceHolder holder;

	public EditPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	/** Opens camera side (0 back, 1 front) and shows its preview. */
	public void openCamera(int side) {
		// This overwrites camera without releasing a held one, so releaseCamera comes first when
		// switching sides; it also needs the holder stored by surfaceCreated.
		camera = Camera.open(side);
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			// A failed preview setup is rethrown unchecked, so the caller is aborted rather than
			// left with a camera that shows nothing.
			throw new RuntimeException(e);
		}
		camera.startPreview();
		// Cleared only after the preview runs, which lets the next takePicture through.
		photoTaken = false;
	}

	public void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void takePicture() {
		if (camera == null || photoTaken) {
			return;
		}
		// Shutter and raw callbacks are null, so only the JPEG callback fires.
		camera.takePicture(null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera c) {
				photoTaken = true;
				PhotographActivity.photoBytes = data;
				// The context must be the Activity holding the three buttons, or the cast fails.
				Activity screen = (Activity) getContext();
				View shutter = screen.findViewById(AccountResource.id.btn_get_photo);
				shutter.setVisibility(View.INVISIBLE);
				shutter.setEnabled(true);
				screen.findViewById(AccountResource.id.btn_photo_ok).setVisibility(View.VISIBLE);
				screen.findViewById(AccountResource.id.btn_photo_cancel).setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.holder = holder;
		// type "3", the portrait, starts on the front camera
		openCamera("3".equals(PhotographActivity.imgType) ? 1 : 0);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared first so a later openCamera is not given a surface that is gone.
		this.holder = null;
		releaseCamera();
	}
}
