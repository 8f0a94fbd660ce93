/*
 * Builds and reads little-endian binary bodies, one mode per instance. The capacity constructors
 * give a growing output buffer that the write methods fill and toBytes copies out. The byte-array
 * constructor gives a read cursor, pos, that every read advances in call order. The other side is
 * left null, so a writer cannot read and a reader cannot write.
 */
package com.android.dazhihui.trade.protocol;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** Little-endian writer and reader of handshake and item bodies. */
public class TradeEncoder {

	private final ByteArrayOutputStream out;
	private final byte[] in;
	/**
	 * Next unread index into in; reads past the array's end throw ArrayIndexOutOfBoundsException.
	 */
	private int pos;

	public TradeEncoder() {
		this(64);
	}

	public TradeEncoder(int capacity) {
		out = new ByteArrayOutputStream(capacity);
		in = null;
	}

	public TradeEncoder(byte[] data) {
		out = null;
		in = data;
	}

	public void append(byte[] bytes) {
		out.write(bytes, 0, bytes.length);
	}

	public void writeInt(int value) {
		for (int i = 0; i < 4; i++) {
			// write(int) keeps only the low 8 bits, so 0x01020304 goes out as 04 03 02 01.
			out.write(value >> (8 * i));
		}
	}

	public void putString(String text) {
		append(RequestItem.encodeText(text));
	}

	public byte[] toBytes() {
		return out.toByteArray();
	}

	public boolean readBoolean() {
		return in[pos++] != 0;
	}

	public byte[] readBytes(int n) {
		byte[] bytes = new byte[n];
		System.arraycopy(in, pos, bytes, 0, n);
		pos += n;
		return bytes;
	}

	public int readInt() {
		int value = 0;
		for (int i = 0; i < 4; i++) {
			// The & 0xFF stops sign extension, so a byte 0x80 adds 128, not -128.
			value |= (in[pos++] & 0xFF) << (8 * i);
		}
		return value;
	}

	public String getString() {
		// Two-byte little-endian length prefix: bytes 05 00 mean five UTF-8 bytes follow.
		int length = (in[pos] & 0xFF) | (in[pos + 1] & 0xFF) << 8;
		pos += 2;
		return new String(readBytes(length), StandardCharsets.UTF_8);
	}

	/** The text of a packet; a plain UTF-8 decode. */
	public static String decodeText(byte[] data) {
		return new String(data, StandardCharsets.UTF_8);
	}
}
