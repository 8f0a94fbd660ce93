/*
 * Camera screen that previews and captures an ID photo through EditPhotoView. The img_type extra
 * picks the layout: "3" hides the corner guide images and the top bar, shows only the switch
 * button and starts with side 1. Other values switch the buttons to landscape drawables. The
 * switch, cancel, ok, key and stop handlers call releaseCamera, and the switch and cancel handlers
 * reopen the camera afterwards. The static EditPhotoView.photoTaken flag and photoBytes are reset
 * when the user retakes.
 */
package com.jalvirex.mobile.account.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvirex.mobile.account.AccountResource;
import com.jalvirex.mobile.account.tools.EditPhotoView;

public class PhotographActivity extends Activity
{
	/**
	 * Value passed to openCamera. It is 0 unless img_type is "3", and the two switch methods set
	 * it to 1 or 0.
	 */
	private int side;
	private EditPhotoView photoView = null;
	/**
	 * Static, so it outlives this instance; cancel clears it.
	 */
	public static byte[] photoBytes;
	private Bitmap bitmap = null;
	private Button okButton = null;// 确定按钮
	private Button cancelButton = null;// 取消按钮
	private Button getPhotoButton = null;// 拍照按钮
	private Button frontPhotoButton;
	private Button behindPhotoButton;
	ImageView frontTopImage;
    ImageView frontBottomImage;
    ImageView backTopImage;
    ImageView backBottomImage;
    private RelativeLayout topLayout;
    /**
     * Static and overwritten from the intent on every onCreate.
     */
    public static String imgType;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(AccountResource.layout.photograph);
		photoView = (EditPhotoView) findViewById(AccountResource.id.pv_view);
		okButton = (Button) findViewById(AccountResource.id.btn_photo_ok);
		cancelButton = (Button) findViewById(AccountResource.id.btn_photo_cancel);
		getPhotoButton = (Button) findViewById(AccountResource.id.btn_get_photo);
		frontPhotoButton = (Button) findViewById(AccountResource.id.btn_getfront_photo);
		behindPhotoButton = (Button) findViewById(AccountResource.id.btn_getbehind_photo);
		frontTopImage = (ImageView) findViewById(AccountResource.id.image_zs);
        frontBottomImage = (ImageView) findViewById(AccountResource.id.image_zx);
        backTopImage = (ImageView) findViewById(AccountResource.id.image_ys);
        backBottomImage = (ImageView) findViewById(AccountResource.id.image_yx);
        topLayout = (RelativeLayout) findViewById(AccountResource.id.rela_top);
        imgType = getIntent().getStringExtra("img_type");
        if(imgType.equals("3")){
        	side =1;
            frontTopImage.setVisibility(View.INVISIBLE);
            frontBottomImage.setVisibility(View.INVISIBLE);
            backTopImage.setVisibility(View.INVISIBLE);
            backBottomImage.setVisibility(View.INVISIBLE);
            behindPhotoButton.setVisibility(View.VISIBLE);
            frontPhotoButton.setVisibility(View.GONE);
            topLayout.setVisibility(View.GONE);
        }else{
        	getPhotoButton.setBackgroundResource(AccountResource.drawable.take_photo_land_draw);
        	okButton.setBackgroundResource(AccountResource.drawable.ok_land_draw);
        	cancelButton.setBackgroundResource(AccountResource.drawable.cancel_land_draw);
        }
	}

	/**
	 * Each switch method hides its own button, shows the other one, and releases the camera before
	 * reopening it with the new side.
	 */
	public void getFrontPhoto(View view) {
		EditPhotoView.photoTaken = false;
		behindPhotoButton.setVisibility(View.VISIBLE);
        frontPhotoButton.setVisibility(View.GONE);
        side =1;
		photoView.releaseCamera();
		photoView.openCamera(side);
	}
	
	public void getBehindPhoto(View view) {
		EditPhotoView.photoTaken = false;
		behindPhotoButton.setVisibility(View.GONE);
        frontPhotoButton.setVisibility(View.VISIBLE);
        side =0;
		photoView.releaseCamera();
		photoView.openCamera(side);
	}

	/**
	 * 获取照片
	 * 
	 * @param v
	 */
	public void getPhoto(View v)
	{
		try
		{
			// Disabled before capture to block repeated taps. If takePicture throws, the button is
			// enabled again for another try.
			getPhotoButton.setEnabled(false);
			photoView.takePicture();
		}
		catch (Exception e)
		{
			getPhotoButton.setEnabled(true);
		}
	}

	/**
	 * 确定，返回拍照结果
	 * 
	 * @param v
	 */
	public void ok(View v)
	{
		Log.e("imageViewZS", "" + frontTopImage.getLeft());
		// The result intent carries no extras.
		setResult(RESULT_OK, new Intent());
		photoView.releaseCamera();
		finish();
	}

	/**
	 * 取消，重置数据与界面
	 * 
	 * @param v
	 */
	public void cancel(View v)
	{
		// Resets the captured state, reopens the camera on the same side, shows the capture button
		// again and hides ok and cancel.
		EditPhotoView.photoTaken = false;
		photoBytes = null;
		photoView.releaseCamera();
		photoView.openCamera(side);
		getPhotoButton.setVisibility(View.VISIBLE);
		if(side == 0){
		}
		okButton.setVisibility(View.INVISIBLE);
		cancelButton.setVisibility(View.INVISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Any key, not only back, releases the camera and closes the screen.
		photoView.releaseCamera();
		finish();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop()
	{
		// Frees the camera whenever the screen stops, so it doesn't stay held while hidden.
		photoView.releaseCamera();
		super.onStop();
	}
}
