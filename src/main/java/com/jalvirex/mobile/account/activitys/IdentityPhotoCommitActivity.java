/*
 * Shows a captured ID-card photo for confirmation, uploads it and acts on the recognition reply.
 * onCreate loads the launching intent's extras into requestParams and imageBody, sizes the card
 * area and wires both buttons to one listener. Submit passes the file and the string parameters to
 * RequestManager.upload, and the reply goes to handleRecognitionResult, which branches on which
 * side codes ("4", "5" or "3") imgType still holds. Cancel, back and some failures return to
 * IdentityPhotoActivity through buildResultIntent with FLAG_ACTIVITY_CLEAR_TOP. The fields
 * imgType, result and loadingDialog and the static IdentityPhotoActivity.imageBase64 are shared
 * between these steps.
 */
package com.jalvirex.mobile.account.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.thinkive.framework.compatible.TKActivity;
import com.android.thinkive.framework.compatible.LoadingDialog;
import com.android.thinkive.framework.compatible.ListenerController;
import com.android.thinkive.framework.compatible.RequestParams;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.network.ResponseListener;
import com.android.volley.VolleyError;
import com.jalvirex.mobile.account.AccountResource;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONException;
import org.json.JSONObject;

public class IdentityPhotoCommitActivity extends TKActivity
{

	/**
	 * JSON text received in the "result" extra; it is carried forward unchanged and, once the last
	 * side is recognized, parsed and extended before being sent.
	 */
	private String result;
	private String errorNo;
	private String errorInfo;
	private int screenWidth;
	private int screenHeight;
	private String photoType;
	private TextView noticeText;
	private ImageView idcardImage;
	private Button submitButton;
	private Button cancelButton;
	private String idNo;
	private String custName;
	private String nativePlace;
	private String ethnicName;
	private String birthday;
	/**
	 * Multipart part built from filePath in loadIntentExtras and uploaded under the name img_data.
	 */
	private FileBody imageBody;
	private String filePath;
	private LoadingDialog loadingDialog;
	/**
	 * Built once from the intent; uploadImage and handleRecognitionResult read their values back
	 * from it.
	 */
	private RequestParams requestParams = null;
	private String funcNo;
	private String needUpload;

	private String usersex;
	private RelativeLayout idcardLayout;
	private Bitmap idcardBitmap;
	private String base64;
	private String policeOrg;
	private String idBeginDate;
	private String idEndDate;

	/**
	 * Side codes such as "4,5"; each recognized side's digit is replaced with a space, so "4,5"
	 * becomes " ,5" after the front succeeds.
	 */
	private String imgType;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// initData must run before initViews, because initViews decodes filePath and reads
		// imgType, both set by loadIntentExtras.
		super.onCreate(savedInstanceState);
		super.setContentView(AccountResource.layout.identity_commit);
		initData();
		initViews();
		bindClickListeners();
	}

	@Override
	protected void onInit()
	{
	}

	private void loadIntentExtras()
	{
		photoType = this.getIntent().getStringExtra("PHOTO_TYPE");
		needUpload = this.getIntent().getStringExtra("needUpload");
		imgType = this.getIntent().getStringExtra("img_type");
		requestParams = new RequestParams();
		requestParams.put("uuid", this.getIntent().getStringExtra("uuid"));
		requestParams.put("user_id", this.getIntent().getStringExtra("user_id"));
		// Extra names differ from request keys: "rodam" is sent as r and "md5" as signMsg.
		requestParams.put("r", this.getIntent().getStringExtra("rodam"));
		requestParams.put("signMsg", this.getIntent().getStringExtra("md5"));
		if(this.getIntent().getStringExtra("img_type").equals("4,5")){
			requestParams.put("img_type", "4");
		}else{
			requestParams.put("img_type", "5");
		}
		requestParams.put("img_type", this.getIntent().getStringExtra("img_type"));
		requestParams.put("url", this.getIntent().getStringExtra("url"));
		requestParams.put("clientinfo", this.getIntent().getStringExtra("clientinfo"));
		requestParams.put("jsessionid", this.getIntent().getStringExtra("jsessionid"));
		requestParams.put("funcNo", this.getIntent().getStringExtra("funcNo"));
		// mobile_no is added only when the intent carries it; uploadImage applies the same null
		// check.
		if (this.getIntent().getStringExtra("mobile_no") != null)
		{
			requestParams.put("mobile_no", this.getIntent().getStringExtra("mobile_no"));
		}
		filePath = this.getIntent().getStringExtra("filepath");
		// The filepath extra must be present, since the File constructor throws on null.
		imageBody = new FileBody(new File(filePath));
		result = this.getIntent().getStringExtra("result");
	}

	/**
	 * Copies the original request extras so the next screen can repeat the same upload. The target
	 * class is left for callers to set, and "result" takes the current field value.
	 */
	private Intent buildResultIntent()
	{
		Intent intent = new Intent(this, IdentityPhotoCommitActivity.class);
		intent.putExtra("PHOTO_TYPE", photoType);
		intent.putExtra("uuid", this.getIntent().getStringExtra("uuid"));
		intent.putExtra("user_id", this.getIntent().getStringExtra("user_id"));
		intent.putExtra("rodam", this.getIntent().getStringExtra("rodam"));
		intent.putExtra("md5", this.getIntent().getStringExtra("md5"));
		intent.putExtra("img_type", this.getIntent().getStringExtra("img_type"));
		intent.putExtra("url", this.getIntent().getStringExtra("url"));
		intent.putExtra("jsessionid", this.getIntent().getStringExtra("jsessionid"));
		intent.putExtra("clientinfo", this.getIntent().getStringExtra("clientinfo"));
		intent.putExtra("funcNo", this.getIntent().getStringExtra("funcNo"));
		intent.putExtra("needUpload", this.getIntent().getStringExtra("needUpload"));
		if (this.getIntent().getStringExtra("mobile_no") != null)
		{
			intent.putExtra("mobile_no", this.getIntent().getStringExtra("mobile_no"));
		}
		intent.putExtra("result", result);
		return intent;
	}

	private void initData()
	{
		loadIntentExtras();
		initScreenSize();
	}

	private void initScreenSize()
	{
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();

	}

	private void initViews()
	{
		submitButton = (Button) super.findViewById(AccountResource.id.submit);
		cancelButton = (Button) super.findViewById(AccountResource.id.cancel);
		idcardImage = (ImageView) super.findViewById(AccountResource.id.idcard_img);
		idcardBitmap = BitmapFactory.decodeFile(filePath);
		idcardLayout = (RelativeLayout) findViewById(AccountResource.id.idcard_layout);
		noticeText = (TextView) super.findViewById(AccountResource.id.tv_notice);
		// Any imgType without a "4" gets the back-side notice; otherwise the front-side one.
		if (imgType.indexOf("4") == -1)
		{
			noticeText.setText("身份证反面");
			noticeText.setTextColor(Color.RED);
		}
		else
		{
			noticeText.setText("身份证正面");
			noticeText.setTextColor(Color.RED);
		}
		// The card area is half the screen height with width 1.6 times that. For example, a screen
		// height of 1920 gives 960 by 1536.
		int height = this.screenHeight / 2;
		int width = height * 16 / 10;
		RelativeLayout.LayoutParams commitLayout = (RelativeLayout.LayoutParams) idcardLayout.getLayoutParams();
		commitLayout.width = width;
		commitLayout.height = height;
		idcardImage.setImageBitmap(idcardBitmap);

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		if (hasFocus)
		{
			// Resizes the image view so its height keeps the bitmap's aspect ratio at the view's
			// current width. For example, width 1000 with a 1600x1000 bitmap gives 625. This runs
			// on every focus gain, which happens after layout, so getWidth is already measured.
			ViewGroup.LayoutParams imageParams = idcardImage.getLayoutParams();
			int idcard_img_height = (int) ((idcardImage.getWidth() * idcardBitmap.getHeight()) / (float) idcardBitmap
					.getWidth());
			Log.e("devuser", "idcard_img_height = " + idcard_img_height + "    height = " + imageParams.height);
			imageParams.height = idcard_img_height;
			imageParams.width = idcardImage.getWidth();
			idcardImage.setLayoutParams(imageParams);
		}

		super.onWindowFocusChanged(hasFocus);
	}

	private void bindClickListeners()
	{
		// Both buttons register under id 7974913, the only id register handles, and onClick tells
		// them apart by view id.
		CommitClickListener listener = new CommitClickListener();
		registerListener(7974913, submitButton, listener);
		registerListener(7974913, cancelButton, listener);
	}
	
	/**
	 * FLAG_ACTIVITY_CLEAR_TOP returns to an IdentityPhotoActivity already in the task and drops
	 * the activities above it. This one then finishes.
	 */
	private void returnToIdentityPhoto(){
		Intent intent = buildResultIntent();
		intent.setClass(IdentityPhotoCommitActivity.this, IdentityPhotoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		
	}
	
	/**
	 * Replaces img_type with the reduced imgType and result with the recognized fields, so the
	 * photo screen asks for the remaining side.
	 */
	private void openIdentityPhotoWithResult(String json){
		Intent intent = buildResultIntent();
		intent.setClass(IdentityPhotoCommitActivity.this, IdentityPhotoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("img_type", imgType);
		intent.putExtra("result", json);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			// The key event is still passed to super after the redirect.
			returnToIdentityPhoto();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	class CommitClickListener extends ListenerController implements View.OnClickListener
	{
		@Override
		public void register(int id, View widget)
		{
			switch (id)
			{
			case 7974913:
				widget.setOnClickListener(this);
				break;
			}
		}

		@Override
		public void onClick(View v)
		{
			if (v.getId() == AccountResource.id.cancel)
			{
				returnToIdentityPhoto();				
			}
			else if (v.getId() == AccountResource.id.submit)
			{
				loadingDialog = new LoadingDialog(IdentityPhotoCommitActivity.this);
				loadingDialog.show("请稍等...", "影像上传中.", false);
				requestParams.put("img_data", imageBody);
				uploadImage(requestParams);
			}
		}

		// 影像识别
		private void uploadImage(RequestParams requestParams)
		{
			// String parameters are copied into a plain map, while the image travels separately in
			// fileMap under img_data.
			String url = requestParams.getString("url");
			Map<String, String> stringParams = new HashMap<String, String>();
			stringParams.put("uuid", requestParams.getString("uuid"));
			stringParams.put("user_id", requestParams.getString("user_id"));
			stringParams.put("r", requestParams.getString("r"));
			stringParams.put("signMsg", requestParams.getString("signMsg"));
			stringParams.put("img_type", requestParams.getString("img_type"));
			stringParams.put("clientinfo", requestParams.getString("clientinfo"));
			stringParams.put("jsessionid", requestParams.getString("jsessionid"));
			// For img_type "3", the fixed funcNo 501526 replaces the one from the intent.
			if ("3".equals(requestParams.getString("img_type")))
			{
				stringParams.put("funcNo", "501526");
			}
			else
			{
				stringParams.put("funcNo", requestParams.getString("funcNo"));
			}
			if (requestParams.getString("mobile_no") != null)
			{
				stringParams.put("mobile_no", requestParams.getString("mobile_no"));
			}
			Map<String, Object> fileMap = new HashMap<String, Object>();
			fileMap.put("img_data", imageBody);
			com.android.thinkive.framework.network.request.RequestManager.getInstance().upload(url, fileMap, stringParams, 15000, 1,
					new ResponseListener<JSONObject>()
					{
						@Override
						public void onResponse(JSONObject json)
						{
							// Passes both the serialized text and the object. The text is taken
							// before handleRecognitionResult adds base64, so it never contains
							// that key.
							String wrapped = json.toString();
							handleRecognitionResult(wrapped, json);
						}

						@Override
						public void onErrorResponse(Exception exception)
						{
							// Every failure closes the loading dialog and this activity. Only
							// errors of type VolleyError show a toast first.
							loadingDialog.dismiss();
							if (exception instanceof VolleyError)
							{
								Toast.makeText(IdentityPhotoCommitActivity.this, "网络不给力，请重试！", Toast.LENGTH_LONG).show();
							}
							finish();
						}
					});

		}

		/**
		 * 处理影像识别后的结果
		 * 
		 * @param wrapped
		 * @param json
		 */
		private void handleRecognitionResult(String wrapped, JSONObject json)
		{
			Map<String, String> map = new HashMap<String, String>();
			map.put("wrapped", wrapped);
			JSONObject jsonObject;
			try
			{
				// Adds the captured image's base64 to the reply object. The parsed copies built
				// from wrapped in the "4" and "5" branches don't see it.
				json.put("base64", IdentityPhotoActivity.imageBase64);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			JSONObject jsonobject = new JSONObject();
			funcNo = requestParams.getString("funcNo");
			// The "4" test comes first, so "4,5" handles the front this round. The next round,
			// with " ,5", reaches the back branch.
			if (imgType.indexOf("4") >= 0)
			{
				try
				{
					jsonObject = new JSONObject(map.get("wrapped"));
					errorNo = jsonObject.getString("error_no");
					errorInfo = jsonObject.getString("error_info");
					if ("0".equals(errorNo))
					{
						// Only the first results entry is read. A missing key throws
						// JSONException, which is only printed, and control then reaches the final
						// dismiss with this screen left open.
						idNo = jsonObject.getJSONArray("results").getJSONObject(0).getString("idno");
						custName = jsonObject.getJSONArray("results").getJSONObject(0).getString("custname");
						nativePlace = jsonObject.getJSONArray("results").getJSONObject(0).getString("native");
						ethnicName = jsonObject.getJSONArray("results").getJSONObject(0).getString("ethnicname");
						birthday = jsonObject.getJSONArray("results").getJSONObject(0).getString("birthday");
						policeOrg = jsonObject.getJSONArray("results").getJSONObject(0).getString("policeorg");
						idBeginDate = jsonObject.getJSONArray("results").getJSONObject(0).getString("idbegindate");
						idEndDate = jsonObject.getJSONArray("results").getJSONObject(0).getString("idenddate");
						usersex = jsonObject.getJSONArray("results").getJSONObject(0).getString("usersex");
						// The front fails only when both idno and usersex are empty; either one
						// alone counts as recognized.
						if ("".equals(idNo) && "".equals(usersex))
						{
							Toast.makeText(IdentityPhotoCommitActivity.this, "身份证正面未能识别！", Toast.LENGTH_SHORT).show();
							returnToIdentityPhoto();
						}
						else
						{
							imgType = imgType.replace("4", " ");
							Toast.makeText(IdentityPhotoCommitActivity.this, "识别成功！", Toast.LENGTH_SHORT).show();
							jsonobject.put("idNo", idNo);
							jsonobject.put("custName", custName);
							jsonobject.put("native", nativePlace);
							jsonobject.put("ethnicName", ethnicName);
							jsonobject.put("birthday", birthday);
							jsonobject.put("userSex", usersex);
							
							openIdentityPhotoWithResult(jsonobject.toString());
						}
					}
					else
					{
						// A front-side server error finishes this activity instead of returning to
						// the photo screen.
						loadingDialog.dismiss();
						Toast.makeText(IdentityPhotoCommitActivity.this, errorInfo, Toast.LENGTH_LONG).show();
						finish();
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			else if (imgType.indexOf("5") >= 0)
			{
				try
				{
					jsonObject = new JSONObject(map.get("wrapped"));
					errorNo = jsonObject.getString("error_no");
					errorInfo = jsonObject.getString("error_info");
					if ("0".equals(errorNo))
					{
						policeOrg = jsonObject.getJSONArray("results").getJSONObject(0).getString("policeorg");
						idBeginDate = jsonObject.getJSONArray("results").getJSONObject(0).getString("idbegindate");
						idEndDate = jsonObject.getJSONArray("results").getJSONObject(0).getString("idenddate");

						// The back fails only when both validity dates are empty.
						if ("".equals(idBeginDate) && "".equals(idEndDate))
						{
							Toast.makeText(IdentityPhotoCommitActivity.this, "身份证反面未能识别！", Toast.LENGTH_SHORT).show();
							returnToIdentityPhoto();
						}
						else
						{
							imgType = imgType.replace("5", " ");
							Toast.makeText(IdentityPhotoCommitActivity.this, "识别成功！", Toast.LENGTH_SHORT).show();
							if (imgType.indexOf("5") == -1)
							{
								// Parses the launching "result" JSON, adds the back-side fields
								// and broadcasts it as an "open" AppMessage with code 60053 before
								// closing.
								JSONObject result_json = new JSONObject(result);
								result_json.put("policeOrg", policeOrg);
								result_json.put("idbeginDate", idBeginDate);
								result_json.put("idendDate", idEndDate);
								AppMessage event = new AppMessage("open", 60053, result_json);
								MessageManager.getInstance(IdentityPhotoCommitActivity.this).sendMessage(event);
								finish();
							} else {
								openIdentityPhotoWithResult(jsonobject.toString());
							}
						}
					}
					else
					{
						// A back-side server error returns to the photo screen with the original
						// extras.
						loadingDialog.dismiss();
						Toast.makeText(IdentityPhotoCommitActivity.this, errorInfo, Toast.LENGTH_LONG).show();						
						returnToIdentityPhoto();
					}

				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			else if (imgType.indexOf("3") >= 0)
			{
				// optString yields an empty string when a key is missing, so a reply without
				// error_no is handled as an error.
				errorNo = json.optString("error_no");
				errorInfo = json.optString("error_info");
				if ("0".equals(errorNo))
				{
					base64 = IdentityPhotoActivity.imageBase64;
					try
					{
						// If result doesn't parse, jsonobject stays the empty object from above
						// and is sent without base64.
						jsonobject = new JSONObject(result);
						jsonobject.put("base64", base64);
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
					AppMessage event = new AppMessage("open", 60053, jsonobject);
					MessageManager.getInstance(IdentityPhotoCommitActivity.this).sendMessage(event);
					finish();
				}
				else
				{
					loadingDialog.dismiss();
					Toast.makeText(IdentityPhotoCommitActivity.this, errorInfo, Toast.LENGTH_LONG).show();
					returnToIdentityPhoto();
				}
			}
			// Runs on every path, including after finish or a redirect, so error paths dismiss the
			// dialog twice.
			loadingDialog.dismiss();
		}
	}

}
