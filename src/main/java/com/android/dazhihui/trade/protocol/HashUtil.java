/*
 * Hashes bytes with the platform's MD5 MessageDigest and returns the 16-byte digest.
 */
package com.android.dazhihui.trade.protocol;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {

	/** MD5 of the bytes. */
	public static byte[] digest(byte[] data) {
		try {
			return MessageDigest.getInstance("MD5").digest(data);
		} catch (NoSuchAlgorithmException e) {
			// A missing MD5 provider is turned into an unchecked exception, so callers need no
			// checked handling.
			throw new IllegalStateException(e);
		}
	}
}
