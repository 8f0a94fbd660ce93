/*
 * Carries one typed item of a frame as TradeConnection writes and reads it. Static state is shared
 * by every item: one SecureRandom for keys and seeds, and the session key kept after the
 * handshake.
 */
package com.android.dazhihui.trade.protocol;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

/** One item of a request or reply frame: a type (13 handshake, 15 registration, 1903 service text, 0 trade packet) and its bytes. */
public class RequestItem {

	private static final SecureRandom random = new SecureRandom();
	private static byte[] sessionKey;
	private static int sessionKeyId;

	private final int type;
	/**
	 * The array is held as given, not copied, so changing it afterwards changes the item.
	 */
	private final byte[] data;

	public RequestItem(byte[] data) {
		this(0, data);
	}

	public RequestItem(int type, byte[] data) {
		this.type = type;
		this.data = data;
	}

	public int getId() {
		return type;
	}

	public byte[] getData() {
		return data;
	}

	public static byte[] generateRandomKey() {
		// Each call returns 16 fresh random bytes.
		byte[] key = new byte[16];
		random.nextBytes(key);
		return key;
	}

	public static int generateSeed() {
		return random.nextInt();
	}

	static byte[] encodeUtf8(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	/** A 2-byte little-endian length and the UTF-8 bytes. */
	public static byte[] encodeText(String text) {
		byte[] bytes = encodeUtf8(text == null ? "" : text);
		byte[] out = new byte[bytes.length + 2];
		// The low byte comes first: 300 bytes of text are prefixed by 44 and then 1. A null text
		// is sent as a zero length with no bytes.
		out[0] = (byte) bytes.length;
		out[1] = (byte) (bytes.length >> 8);
		System.arraycopy(bytes, 0, out, 2, bytes.length);
		return out;
	}

	public static boolean verifyBytes(byte[] a, byte[] b) {
		// Uses Arrays.equals, so the result is true for the same length and content, and also when
		// both arrays are null.
		return Arrays.equals(a, b);
	}

	/** Keeps the key that the handshake agreed on, with the server's key number. */
	public static void saveKey(byte[] key, int keyId) {
		// The key array is kept by reference and replaces any earlier key for all items.
		sessionKey = key;
		sessionKeyId = keyId;
	}
}
