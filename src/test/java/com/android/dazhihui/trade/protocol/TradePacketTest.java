package com.android.dazhihui.trade.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TradePacketTest {

	@Test
	public void requestFieldsSurviveTheRoundTripAndNullIsLeftOut() {
		TradePacket request = new TradePacket("11100").put("1016", "10000001").put("1329", (String) null).put("1330", 1);
		String text = TradeEncoder.decodeText(request.toBytes());
		assertEquals("\u000121004=11100\u00011016=10000001\u00011330=1\u0001", text);
		assertEquals("11100", TradePacket.parse(request.toBytes()).getFunctionId());
	}

	@Test
	public void replyRowsAndMissingFields() {
		TradePacket reply = TradePacket.parseText("\u000121004=11101\u000121008=0\u000121009=\u000121000=2"
				+ "\u000121001=0\u00011208=7\u000121000=1\u000121001=1\u00011021=1\u0001");
		assertTrue(reply.isSuccess());
		assertEquals(2, reply.getRowCount());
		assertEquals("7", reply.getValue("1208"));
		assertEquals(1, reply.getInt(1, "1021"));
		assertNull(reply.getValue(1, "1208"));
		assertNull(reply.getValue(5, "1208"));
		assertEquals(-1, reply.getInt("1021"));
	}

	@Test
	public void failureCarriesTheErrorText() {
		TradePacket reply = TradePacket.parseText("\u000121004=11101\u000121008=-1\u000121009=帐号或密码错误\u000121000=0\u0001");
		assertFalse(reply.isSuccess());
		assertEquals("帐号或密码错误", reply.getErrorMessage());
		assertEquals(0, reply.getRowCount());
	}

	@Test
	public void sessionFieldsGoIntoLaterRequests() {
		TradeLogin2.saveSession(new TradePacket(null).put("21010", "abc").put("1016", "10000001"));
		TradePacket packet = TradeLogin2.createPacket("12282");
		assertEquals("\u000121004=12282\u000121010=abc\u00011016=10000001\u0001", TradeEncoder.decodeText(packet.toBytes()));
		TradeLogin2.clearSession();
		assertEquals("\u000121004=12282\u0001", TradeEncoder.decodeText(TradeLogin2.createPacket("12282").toBytes()));
	}
}
