/*
 * Lets the user capture one side of an identity card, either from the in-page camera view or from
 * the gallery, and hands the stored JPEG to IdentityPhotoCommitActivity. In the camera path,
 * getPhoto registers a PhotoReceiver and triggers IdentityPhotoView.takePicture; the broadcast
 * handler reads the bytes from PhotoDataHolder, decodes them, crops the card frame and saves. In
 * the gallery path, ok starts a picker with request code 2 and onActivityResult decodes the chosen
 * file and saves it uncropped. Both paths put a data-URI Base64 copy in the static imageBase64,
 * watermark the image and save it as savePath/fileName. Any failure posts message 1 to
 * errorHandler.
 */
package com.jalvirex.mobile.account.activitys;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.thinkive.framework.b.b;
import com.android.thinkive.framework.compatible.TKActivity;
import com.android.thinkive.framework.compatible.f;
import com.android.thinkive.framework.l.o;
import com.jalvirex.mobile.account.AccountResource;
import com.jalvirex.mobile.account.common.PhotoDataHolder;
import com.jalvirex.mobile.account.common.storage.StorageHelper;
import com.jalvirex.mobile.account.tools.BitmapDecoder;
import com.jalvirex.mobile.account.tools.EditPhotoView;
import com.jalvirex.mobile.account.tools.IdentityPhotoView;
import com.jalvirex.mobile.account.tools.ImageHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

	public class IdentityPhotoActivity extends TKActivity{
		/**
		 * Static and set by c() from the img_type extra, so it is shared by every instance;
		 * initViews reads it, which is why c() must run first.
		 */
		public static String imageType;
		/**设置身份证面类别  1 正面 0 反面*/
		private int photoSide;
		/**照片类别参数值*/
		private String photoType;
		/**
		 * 照相展示视图
		 */
		private IdentityPhotoView photoView = null;
		/**
		 * Only cleared here, in cancel.
		 */
		public static byte[] photoBytes;
		/**
		 * Rewritten on each successful decode as "data:image/jpg;base64," followed by the encoded
		 * bitmap; being static, the value stays after this activity finishes.
		 */
		public static String imageBase64 = null;
		/**图片缓冲*/
		private Bitmap cachedBitmap = null;
		/** 照相确定按钮 */
		private Button okButton = null;
		/**照相取消按钮*/
		private Button cancelButton = null;
		/** 照相拍照按钮 */
		private Button getPhotoButton = null;
		/**
		 * Evaluated when the instance is constructed, before onCreate: the first entry of
		 * StorageHelper.getStoragePaths() joined with the value looked up under VIDEO_SAVE_PATH.
		 */
		private String savePath = StorageHelper.getStoragePaths().get(0) + b.a(this).b("VIDEO_SAVE_PATH");
		private f intentParams = null;
		private String result,needUpload;
		/**
		 * Set in c() and used twice: as the saved file's name and as the filename extra for the
		 * commit screen.
		 */
		private String fileName; 
		private TextView tipView;
		/**
		 * 获取图片失败时的提示处理
		 */
		Handler errorHandler = new Handler() {
	      @Override
	      public void handleMessage(Message msg) {
	    	  // Message 1 shows the retry toast, re-enables the capture button that getPhoto
	    	  // disabled and resets the view to side 1; the return inside the try skips the break,
	    	  // and any other what value is ignored.
	    	  switch(msg.what){
	    	  	case 1 :
		    	  	try {
		    	  		Toast.makeText(IdentityPhotoActivity.this, "获取图片失败,请重新从相册选择", Toast.LENGTH_LONG).show();	
		    	  		getPhotoButton.setEnabled(true);
		    	  		photoView.setPhotoSide(1);
		    	  		return;
					} catch (Exception e) {
						e.printStackTrace();
					}  	
					break;
				default:
					break;
	    	  }
	      }
		};
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			super.setContentView(AccountResource.layout.identityphoto);
			// Must precede initViews, since the tip text there depends on the imageType set here.
			c();
			initViews();
		}
		private LinearLayout linearLayout;
		/**
		 * 初始化各个组件
		 */
		private void initViews(){
			photoView = (IdentityPhotoView)findViewById(AccountResource.id.pv_view);
			linearLayout = (LinearLayout) findViewById(AccountResource.id.linear);
			okButton = (Button)findViewById(AccountResource.id.btn_photo_ok);
			cancelButton = (Button)findViewById(AccountResource.id.btn_photo_cancel);
			getPhotoButton = (Button) findViewById(AccountResource.id.btn_get_photo);
			tipView = (TextView) findViewById(AccountResource.id.tv1); 
			// A substring test: "4,5" anywhere in the type selects the front tip, and every other
			// value, such as "3", shows the back tip.
			if(imageType.indexOf("4,5") >= 0){
				tipView.setText("拍摄身份证正面");
			}else{
				tipView.setText("拍摄身份证反面");
			}
		}
		
		@Override
		protected void c() {
			// The img_type extra must be present, because equals is called on it directly; only
			// "3" sets photoSide to 1, and otherwise it keeps its default of 0.
			imageType = this.getIntent().getStringExtra("img_type");
			if(imageType.equals("3")){
				this.photoSide = 1;
			}
			this.photoType = this.getIntent().getStringExtra("PHOTO_TYPE");
			this.result = this.getIntent().getStringExtra("result");
			//参数变量，包括uuid，funcNo，userId，jsessionid，clientinfo，mobile
			this.needUpload  = this.getIntent().getStringExtra("needUpload");
			this.intentParams = new f();
			this.intentParams.a("uuid", getIntent().getStringExtra("uuid"));
			this.intentParams.a("user_id", getIntent().getStringExtra("user_id"));
			this.intentParams.a("rodam", getIntent().getStringExtra("rodam"));
			this.intentParams.a("signMsg", getIntent().getStringExtra("md5"));
			this.intentParams.a("img_type", getIntent().getStringExtra("img_type"));
			this.intentParams.a("url", getIntent().getStringExtra("url"));
			this.intentParams.a("clientinfo", getIntent().getStringExtra("clientinfo"));
			this.intentParams.a("jsessionid", getIntent().getStringExtra("jsessionid"));
			this.intentParams.a("funcNo", getIntent().getStringExtra("funcNo"));
			// mobile_no is stored only when the caller supplied it, so absent numbers leave no
			// entry.
			if(getIntent().getStringExtra("mobile_no") != null){
				this.intentParams.a("mobile_no", getIntent().getStringExtra("mobile_no"));
			}
			// Example: user 1001 with type 4 gives the name 1001_4.jpg.
			this.fileName = toJpgName(this.intentParams.b("user_id") + "_" + this.intentParams.b("img_type"));
		}
		/**
		 * 生成调用下一个Activity传递的intent
		 * @return
		 */
		private Intent buildCommitIntent(){
			// Copies the request extras from this activity's own intent, so the next screen gets
			// them unchanged; the signature travels as md5, and callers add filepath before
			// starting it.
			Intent intent = new Intent(this, IdentityPhotoCommitActivity.class);
			intent.putExtra("PHOTO_TYPE", this.photoType);
			intent.putExtra("uuid", getIntent().getStringExtra("uuid"));
			intent.putExtra("user_id", getIntent().getStringExtra("user_id"));
			intent.putExtra("rodam", getIntent().getStringExtra("rodam"));
			intent.putExtra("md5", getIntent().getStringExtra("md5"));
			intent.putExtra("img_type", getIntent().getStringExtra("img_type"));
			intent.putExtra("url", getIntent().getStringExtra("url"));
			intent.putExtra("jsessionid", getIntent().getStringExtra("jsessionid"));
			intent.putExtra("clientinfo", getIntent().getStringExtra("clientinfo"));
			intent.putExtra("funcNo", getIntent().getStringExtra("funcNo"));
			intent.putExtra("needUpload", getIntent().getStringExtra("needUpload"));
			if(this.getIntent().getStringExtra("mobile_no") != null){
				intent.putExtra("mobile_no", getIntent().getStringExtra("mobile_no"));
			}
			intent.putExtra("filename", this.fileName);
			intent.putExtra("result", this.result);
			return intent;
		}
		/**
		 * 在名称后加上".jpg"后缀
		 */
		private String toJpgName(String name){        
			return name + ".jpg";
		}
		
		/**
		 * 设置为拍摄身份证正面,并将已加载的图像清空
		 * @param view
		 */
		public void getFrontPhoto(View view){
			// The static flag is cleared and the preview released before switching sides, so an
			// image from the previous side is not kept.
			IdentityPhotoView.hasPicture = false;		
			photoSide = 1;
			photoView.releasePreview();
			photoView.setPhotoSide(1);
		}
		/**
		 * 设置为拍摄身份证反面，并将已加载的图像清空
		 * @param view
		 */
		public void getBehindPhoto(View view){
			IdentityPhotoView.hasPicture = false;
			photoSide = 0;
			photoView.releasePreview();
			photoView.setPhotoSide(0);
		}
		@Override
		protected void onStart() {
			super.onStart();
		}
		/**
		 * 事件处理：拍摄照片
		 * @param view
		 */
		public void getPhoto(View view){
			try {
				// A new receiver is registered on each tap; disabling the button keeps a second
				// tap from registering another one until errorHandler re-enables it or the
				// activity finishes.
				photoReceiver = new PhotoReceiver();
				IntentFilter filter = new IntentFilter("com.jalvirex.mobile.takephoto");
				registerReceiver(photoReceiver, filter);//注册receiver到系统里，使能接收广播
				getPhotoButton.setEnabled(false);
				photoView.takePicture();
			} catch (Exception e) {
				// If takePicture throws, the just-registered receiver is removed, and the error
				// message re-enables the button.
				unregisterReceiver(photoReceiver);
				errorHandler.sendEmptyMessage(1);
			}  	
			
		}
		/**
		 * 事件处理：从相册选择照片
		 */
		public void ok(View view) {
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			try {
				startActivityForResult(intent, 2);
			} catch (ActivityNotFoundException e) {
				intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, 2);
			}
		}
		/**
		 * 处理照片选择的回存,把拍好的照片传递到下个activity
		 */
		@Override
		protected void onActivityResult(final int requestCode, final int resultCode,
				final Intent data) {			
	      // Only RESULT_OK is processed; a cancelled or any other result closes this screen.
	      if (resultCode == RESULT_OK) {
	  		final com.android.thinkive.framework.compatible.b progressDialog = new com.android.thinkive.framework.compatible.b(this);
	  		try {
	  			progressDialog.a("请稍等...", "影像正在处理中",false);
	  		} catch (Exception e) {
	  			e.printStackTrace();
	  		} 
			@SuppressWarnings("unused")
		    int maxLength = Integer.valueOf(b.a(this).b("IMG_SIZE")).intValue();
		  	  switch (requestCode) { // 读取相册缩放图片
				case 2: // 读取相册缩放图片
				    // A null result intent goes to the same error path as a failed decode.
				    if (data == null) {
						errorHandler.sendEmptyMessage(1);
				      break;
				    }
				    Bitmap bitmap;
				    final Uri uri = data.getData();
				    String imageUrl;
				    try{
				    	// The content Uri is turned into a file path, because
				    	// BitmapDecoder.decodeFile takes a path.
				    	imageUrl = ImageHelper.getPathFromUri(IdentityPhotoActivity.this, uri);
				    	bitmap = null;
				    }catch (Exception e) {
				    	e.printStackTrace();
				    	errorHandler.sendEmptyMessage(1);
				    	break;
				    }
				    try {
				    	// Garbage collection is requested before decoding to leave room for the
				    	// new bitmap.
				    	System.gc();
				    	bitmap = BitmapDecoder.decodeFile(imageUrl,500,500);
				    	//将图片的base64码放到公共变量上
				    	imageBase64 = ImageHelper.toBase64(bitmap);
				    	//要在base64码的前面加上图片的type的描述
				    	imageBase64 = "data:image/jpg;base64,"+ imageBase64;

				    } catch (Exception e) {
				    	e.printStackTrace();
				    	errorHandler.sendEmptyMessage(1);
				    	break;
				    }
				    // Gallery images are saved whole, while camera images go through
				    // cropAndCommit.
				    saveAndCommit(bitmap);
			}
		 // Reached after the switch on every RESULT_OK path, including the error breaks above.
		 progressDialog.a();
		}else if(resultCode == RESULT_CANCELED){
			finish();
		}else{
			finish();	
			}	    
		   super.onActivityResult(requestCode, resultCode, data);
		}	
		
	/****************************************裁剪处理和大图片处理**************************************************************************************************/
		/**
		 * 裁剪处理
		 * 将拍摄的照片进行身份证信息的裁剪
		 * @param bitmap 原始拍摄的全版照片
		 */	
		private void cropAndCommit(Bitmap bitmap){  
			int bw = bitmap.getWidth();
			// linearLayout must already be laid out; before layout its width is 0, so previewShare
			// becomes 1 and the full bitmap width is used.
			int sw = this.getWindowManager().getDefaultDisplay().getWidth();
			// previewShare is the share of screen width left of the button bar, and the bitmap
			// width is scaled by it. Example: screen 1000, bar 200, so previewShare is 0.8 and a
			// 2000-wide bitmap gives bw 1600.
			float previewShare=(float)(sw-linearLayout.getWidth()) / sw;
			bw = (int) (bw*previewShare);
			int bh = bitmap.getHeight();
			int frameWidth = (int) (bw * 0.713);
			int frameHeight = (int) (bh * 0.659);
			// The crop starts 5% of the crop size before the frame offset and is 10% larger. With
			// bw 1600: frameWidth 1140, cropX 230-57 = 173, cropWidth 1254. With bh 1200:
			// frameHeight 790, cropY 183-39 = 144, cropHeight 869.
			int cropX = (int) (bw * 0.144) - frameWidth*5/100;
			int cropY = (int) (bh * 0.153) - frameHeight*5/100;
			int cropWidth = frameWidth + frameWidth*10/100;
			int cropHeight = frameHeight + frameHeight*10/100;
			// cropX and cropY must be non-negative and the region must fit the bitmap, or
			// Bitmap.createBitmap throws IllegalArgumentException.
			Bitmap cutBitmap = Bitmap.createBitmap(bitmap, cropX, cropY, cropWidth, cropHeight);// 根据比例剪切
			// An empty string from saveWatermarkedPhoto marks a failed save and sends the user
			// back to retry.
			String path = saveWatermarkedPhoto(cutBitmap);
			if (!"".equals(path)) {
				Intent intent = buildCommitIntent();
				intent.setClass(this, IdentityPhotoCommitActivity.class);
				intent.putExtra("filepath", path);
				startActivity(intent);
				// The preview is released before finishing so the next screen does not start while
				// it is still held.
				photoView.releasePreview();// 销毁已拍照的预览
				this.finish();
			}else{
				errorHandler.sendEmptyMessage(1);
				return;
			}
	    }
	    /**
	     * 存盘，即为正式不裁剪的处理
	     * @param bitmap
	     */
	    private void saveAndCommit(Bitmap bitmap){  
			// Same hand-off as cropAndCommit, but with the full bitmap.
			String path = saveWatermarkedPhoto(bitmap);
			if (!"".equals(path)) {
				Intent intent = buildCommitIntent();
				intent.setClass(this, IdentityPhotoCommitActivity.class);
				intent.putExtra("filepath", path);
				startActivity(intent);
				photoView.releasePreview();// 销毁已拍照的预览
				this.finish();
			}else{
				errorHandler.sendEmptyMessage(1);
				return;
			}
	    }
	/**
	 * 加上水印后存储照片
	 * @param bitmap 完整照片
	 * @return 文件路径，保存失败时返回空串
	 */
	public String saveWatermarkedPhoto(Bitmap bitmap){
		// The watermark is scaled evenly so its width becomes 20% of the photo's width; for
		// example, a 500-pixel photo and a 200-pixel mark give scaleW 0.5, for a 100-pixel mark.
		Bitmap watermarkBitmap = BitmapFactory.decodeResource(this.getResources(), AccountResource.drawable.watermark);
		float scaleRadio = (float) 0.2;
		float scaleW = (bitmap.getWidth()*scaleRadio)/watermarkBitmap.getWidth();
		Matrix matrix = new Matrix();
		matrix.setScale(scaleW,scaleW);
		Bitmap scaledMark = Bitmap.createBitmap(watermarkBitmap, 0, 0,watermarkBitmap.getWidth(), watermarkBitmap.getHeight(), matrix, true);
		bitmap = drawWatermark(bitmap, scaledMark);
		// The scaled mark is recycled once drawn; the composite bitmap no longer needs it.
		scaledMark.recycle();
		File photoFile = new File(this.savePath,this.fileName);
		// The name comes from intent extras, so a user_id holding separators or ".." could point
		// outside savePath; such paths are logged and rejected with an empty result.
		if(!isWithinFolder(new File(this.savePath), photoFile)){
			o.a("CameraActivity中图片保存文件错误", new IOException(photoFile.getPath()));
			return "";
		}
		File parent = photoFile.getParentFile();
		if(!parent.exists()){
			parent.mkdir();
		}
		FileOutputStream outputstream;
		try {
			if(!photoFile.exists()){
				photoFile.createNewFile();
			}
			outputstream=new FileOutputStream(photoFile);
			// Written as JPEG at quality 85; the absolute path returned here becomes the filepath
			// extra.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputstream);
			outputstream.flush();
			outputstream.close();
			return photoFile.getAbsolutePath();
		} catch (FileNotFoundException e) {
			o.a("CameraActivity中图片保存文件错误",e);
		} catch (IOException e) {
			o.a("CameraActivity中图片保存磁盘错误",e);
		}
		return "";
	}
	/**
	 * 判断文件是否位于指定目录之内
	 */
	private boolean isWithinFolder(File folder, File file){
		try {
			String folderPath = folder.getCanonicalPath();
			// The trailing separator keeps a sibling such as /data/photos2/a.jpg from matching the
			// folder /data/photos.
			if(!folderPath.endsWith(File.separator)){
				folderPath = folderPath + File.separator;
			}
			// Canonical paths resolve ".." segments and symbolic links before the prefix test; if
			// resolving fails, the file is treated as outside.
			return file.getCanonicalPath().startsWith(folderPath);
		} catch (IOException e) {
			return false;
		}
	}
	/**
	 * 在证件照片的左上角加上水印
	 * @param bmp 原始的证件照片
	 * @param mark 水印图片
	 * @return 添加水印后的证件照片
	 */
	private Bitmap drawWatermark(Bitmap bmp, Bitmap mark) {  
		// Returns null for a null photo; otherwise it returns a new ARGB_8888 copy of the same
		// size with the mark drawn 5 pixels in from the top-left corner.
		Bitmap bitmap = null;  
		if (bmp != null) {  
		// 得到与图像相同大小的可编辑的位图（背景透明）  
			bitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);  
			Canvas canvas = new Canvas(bitmap);  
			// 画原始图像  
			canvas.drawBitmap(bmp, 0, 0, null);  
			// 在位图的左上角画水印图片  
			canvas.drawBitmap(mark, 5, 5, null);
			/*保存canvas的图层属性*/
			canvas.save(Canvas.ALL_SAVE_FLAG);  
			/*存储新合成的图片*/
			canvas.restore(); 
		}  
		return bitmap;  
	}  
	
	/**
	 * 销毁图像并退出
	 * @param view
	 */
	public void cancel(View view){
		// The shared byte array is cleared on cancel, so a later screen cannot read a discarded
		// photo.
		IdentityPhotoActivity.photoBytes = null;
		photoView.releasePreview();
		finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {   
			case KeyEvent.KEYCODE_BACK:
				// Back releases the preview and finishes here, and the key is still passed on to
				// the superclass.
				photoView.releasePreview();
				finish();
				break; 
			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onStop() {
		 
		// Runs on every stop, including after the finish calls above, so the preview is also
		// released when the screen is covered or left.
		photoView.releasePreview();
		super.onStop();
	}
	/**
	 * 内部类，用来接收拍照完成的广播
	 */
	class PhotoReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The image bytes are read from the PhotoDataHolder singleton, not from the broadcast
			// intent.
			if ("com.jalvirex.mobile.takephoto".equals(intent.getAction())){
				byte[] data = PhotoDataHolder.getInstance().getPhotoData();
				Bitmap bitmap = null; 
				
					try {
				    	System.gc();
				    	bitmap = BitmapDecoder.decodeBytes(data,500,500);
						//将图片的base64码放到公共变量上
				    	imageBase64 = ImageHelper.toBase64(bitmap);
				    	//要在base64码的前面加上图片的type的描述
				    	imageBase64 = "data:image/jpg;base64,"+ imageBase64;
						// Camera shots are cropped to the card frame before saving; any decode,
						// crop or save exception falls through to the retry message.
						cropAndCommit(bitmap);
					} catch (Exception e) {
						e.printStackTrace();
						errorHandler.sendEmptyMessage(1);
					}
				// The receiver removes itself after each handled broadcast, on success or failure,
				// so the next getPhoto can register a fresh one.
				if(photoReceiver != null)unregisterReceiver(photoReceiver);
			}
		}
	}
	/**
	 * Holds the receiver registered by the latest getPhoto call, and is what both unregister calls
	 * use.
	 */
	private PhotoReceiver photoReceiver;
}
