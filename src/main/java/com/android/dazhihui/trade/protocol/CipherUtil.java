/*
 * Byte helper that XORs data with a repeating key.
 */
package com.android.dazhihui.trade.protocol;

public class CipherUtil {

	/** XOR of data with key, key repeated as needed. */
	public static byte[] mix(byte[] data, byte[] key) {
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			// With a 3-byte key and 5 bytes of data, the key indexes run 0,1,2,0,1; calling mix
			// again with the same key restores the data.
			out[i] = (byte) (data[i] ^ key[i % key.length]);
		}
		return out;
	}
}
