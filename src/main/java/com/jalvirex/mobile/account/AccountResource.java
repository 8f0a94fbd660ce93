/*
 * Copies resource ids from the app's generated R class into nested classes named like R's own
 * (layout, id, drawable), and the camera views look up their buttons through these names rather
 * than R. Each constant holds only the R value, so a resource added to a layout has to be added
 * here too before code can reach it through this class.
 */
package com.jalvirex.mobile.account;

import com.huarongzq.dzh.R;

/**
 * The resources of the ID-photo screens.
 */
public final class AccountResource {

	public static final class layout {
		public static final int identityphoto = R.layout.identityphoto;
		public static final int identity_commit = R.layout.identity_commit;
		public static final int photograph = R.layout.photograph;
	}

	/**
	 * EditPhotoView finds its shutter, confirm and cancel buttons on the screen by btn_get_photo,
	 * btn_photo_ok and btn_photo_cancel.
	 */
	public static final class id {
		public static final int pv_view = R.id.pv_view;
		public static final int linear = R.id.linear;
		public static final int btn_photo_ok = R.id.btn_photo_ok;
		public static final int btn_photo_cancel = R.id.btn_photo_cancel;
		public static final int btn_get_photo = R.id.btn_get_photo;
		public static final int btn_getfront_photo = R.id.btn_getfront_photo;
		public static final int btn_getbehind_photo = R.id.btn_getbehind_photo;
		public static final int tv1 = R.id.tv1;
		public static final int submit = R.id.submit;
		public static final int cancel = R.id.cancel;
		public static final int idcard_img = R.id.idcard_img;
		public static final int idcard_layout = R.id.idcard_layout;
		public static final int tv_notice = R.id.tv_notice;
		public static final int image_zs = R.id.image_zs;
		public static final int image_zx = R.id.image_zx;
		public static final int image_ys = R.id.image_ys;
		public static final int image_yx = R.id.image_yx;
		public static final int rela_top = R.id.rela_top;
	}

	public static final class drawable {
		public static final int watermark = R.drawable.watermark;
		public static final int take_photo_land_draw = R.drawable.take_photo_land_draw;
		public static final int ok_land_draw = R.drawable.ok_land_draw;
		public static final int cancel_land_draw = R.drawable.cancel_land_draw;
	}
}
