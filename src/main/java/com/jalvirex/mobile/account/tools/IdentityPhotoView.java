/*
 * Runs a camera preview on this surface and draws a fixed green frame over it. surfaceCreated
 * picks the side from IdentityPhotoActivity.imageType and starts the preview; setPhotoSide
 * switches cameras by releasing and restarting; surfaceDestroyed releases. takePicture stores the
 * JPEG bytes in PhotoDataHolder and sends the broadcast only to this app's package. The static
 * hasPicture flag is shared by every instance and set back only when a preview starts.
 */
package com.jalvirex.mobile.account.tools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jalvirex.mobile.account.activitys.IdentityPhotoActivity;
import com.jalvirex.mobile.account.common.PhotoDataHolder;

import java.io.IOException;

/**
 * Camera preview of the ID-card screen, with the frame that the screen crops the picture to. A
 * picture taken goes to PhotoDataHolder, then the broadcast "com.jalvirex.mobile.takephoto"
 * tells the screen.
 */
public class IdentityPhotoView extends SurfaceView implements SurfaceHolder.Callback {

	/** True from a picture taken until the preview starts again; no second picture meanwhile. */
	public static boolean hasPicture;
	/** The camera: 0 back, 1 front (type "3", the portrait, starts on the front one). */
	private int side;
	private Camera camera;
	private SurfaceHolder holder;
	private final Paint framePaint = new Paint();

	public IdentityPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
		// A SurfaceView skips onDraw unless this is cleared, and without it the frame would never
		// appear.
		setWillNotDraw(false);
		framePaint.setColor(Color.GREEN);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(3);
	}

	public void setPhotoSide(int side) {
		this.side = side;
		// Release has to come first, because startPreview returns early while a camera is held.
		releasePreview();
		startPreview();
	}

	public void releasePreview() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void takePicture() {
		if (camera == null || hasPicture) {
			return;
		}
		camera.takePicture(null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera c) {
				hasPicture = true;
				PhotoDataHolder.getInstance().setPhotoData(data);
				getContext().sendBroadcast(new Intent("com.jalvirex.mobile.takephoto").setPackage(getContext().getPackageName()));
			}
		});
	}

	private void startPreview() {
		// Before the surface exists only side is kept, and surfaceCreated then replaces it from
		// imageType; the camera check keeps at most one camera open.
		if (holder == null || camera != null) {
			return;
		}
		camera = Camera.open(side);
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			// A failed preview setup is rethrown unchecked, leaving camera set but showing
			// nothing.
			throw new RuntimeException(e);
		}
		camera.startPreview();
		// Cleared only once the preview runs, which allows the next picture.
		hasPicture = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Example: on a 1000x600 view the frame runs from (144, 91.8) to (857, 487.2).
		int w = getWidth();
		int h = getHeight();
		// the part of the picture that IdentityPhotoActivity keeps
		canvas.drawRect(w * 0.144f, h * 0.153f, w * (0.144f + 0.713f), h * (0.153f + 0.659f), framePaint);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.holder = holder;
		// The side is taken again from imageType each time the surface is created.
		side = "3".equals(IdentityPhotoActivity.imageType) ? 1 : 0;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared first so a later startPreview does nothing until a new surface exists.
		this.holder = null;
		releasePreview();
	}
}
