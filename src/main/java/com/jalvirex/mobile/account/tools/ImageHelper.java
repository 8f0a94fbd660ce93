/*
 * Holds two independent helpers. getPathFromUri returns a file: uri's path directly and otherwise
 * reads the MediaStore DATA column from the uri's first row. toBase64 compresses a bitmap as
 * quality-100 JPEG and encodes it as a single base64 line.
 */
package com.jalvirex.mobile.account.tools;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;

/**
 * Picture helpers: the file behind a picked picture, a picture as base64 JPEG text.
 */
public class ImageHelper {

	/** The file path of a file: or media content: uri; FileNotFoundException when there is none. */
	public static String getPathFromUri(Context context, Uri uri) throws FileNotFoundException {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		// Only DATA is requested, so it is column 0 below.
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			throw new FileNotFoundException(uri.toString());
		}
		try {
			if (!cursor.moveToFirst()) {
				throw new FileNotFoundException(uri.toString());
			}
			// This can be null when the row holds no path.
			return cursor.getString(0);
		} finally {
			// Runs on both the return and the throw, so the cursor is always closed.
			cursor.close();
		}
	}

	public static String toBase64(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG drops any alpha channel, so transparent pixels come out opaque.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
