/*
 * Each decode takes two passes: a bounds-only pass fills outWidth and outHeight without pixels,
 * sampleSize picks inSampleSize from them, and a second pass decodes the scaled picture.
 */
package com.jalvirex.mobile.account.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes pictures scaled down by the largest power of two that keeps them at least the given
 * size; null when the data is no picture.
 */
public class BitmapDecoder {

	public static Bitmap decodeFile(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = sampleSize(options, width, height);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap decodeBytes(byte[] data, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inSampleSize = sampleSize(options, width, height);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	private static int sampleSize(BitmapFactory.Options options, int width, int height) {
		int size = 1;
		// Doubles while one more halving still meets both minimums; for example, 4000x3000 at
		// 1000x700 goes to 2 (2000x1500), then 4 (1000x750), stops before 8 (500 < 1000), and
		// returns 4.
		while (options.outWidth / (size * 2) >= width && options.outHeight / (size * 2) >= height) {
			size *= 2;
		}
		return size;
	}
}
