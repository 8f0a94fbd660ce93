/*
 * Plain JUnit tests of the trade protocol primitives. The handshake test builds the digest of S,
 * the user key and the client key, mixes it into S, and checks that mixing again with the digest
 * from the same user key passes RequestItem.verifyBytes while a different key fails. The encoder
 * test writes a byte, an int and a string and reads them back in the same order.
 */
package com.android.dazhihui.trade.protocol;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class HandshakeTest {

	/** D = MD5(S + userKey + clientKey) as TradeLogin builds it. */
	private static byte[] digest(byte[] s, String userKey, byte[] clientKey) {
		byte[] key = userKey.getBytes(StandardCharsets.UTF_8);
		// The parts are joined in a fixed order: S, then the UTF-8 user key, then the client key;
		// another order would give a different digest.
		byte[] all = new byte[s.length + key.length + clientKey.length];
		System.arraycopy(s, 0, all, 0, s.length);
		System.arraycopy(key, 0, all, s.length, key.length);
		System.arraycopy(clientKey, 0, all, s.length + key.length, clientKey.length);
		return HashUtil.digest(all);
	}

	@Test
	public void verifyPassesOnlyWithTheSameUserKey() {
		byte[] s = RequestItem.generateRandomKey();
		byte[] clientKey = RequestItem.generateRandomKey();
		byte[] p = CipherUtil.mix(s, digest(s, "123456", clientKey));
		// Only the same user key undoes the first mix, which is what verifyBytes checks against s.
		assertTrue(RequestItem.verifyBytes(s, CipherUtil.mix(p, digest(s, "123456", clientKey))));
		assertFalse(RequestItem.verifyBytes(s, CipherUtil.mix(p, digest(s, "654321", clientKey))));
	}

	@Test
	public void encoderReadsWhatItWrites() {
		TradeEncoder writer = new TradeEncoder();
		writer.append(new byte[] { 1 });
		writer.writeInt(-2);
		writer.putString("示例投资");
		TradeEncoder reader = new TradeEncoder(writer.toBytes());
		// The appended byte 1 reads back as true, so reads must follow the same order as the
		// writes.
		assertTrue(reader.readBoolean());
		assertTrue(reader.readInt() == -2);
		assertTrue(reader.getString().equals("示例投资"));
	}
}
