/*
 * A process-wide slot for one byte array: each stored picture replaces the last, and readers get
 * the stored array itself, not a copy.
 */
package com.jalvirex.mobile.account.common;

/**
 * Holds the bytes of the last picture the camera took, for the screen that the picture broadcast
 * wakes.
 */
public class PhotoDataHolder {

	private static final PhotoDataHolder INSTANCE = new PhotoDataHolder();
	private byte[] photoData;

	public static PhotoDataHolder getInstance() {
		return INSTANCE;
	}

	public byte[] getPhotoData() {
		return photoData;
	}

	public void setPhotoData(byte[] photoData) {
		this.photoData = photoData;
	}
}
