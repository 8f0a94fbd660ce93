package com.android.dazhihui.trade.protocol;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A trade packet: SOH-separated "id=value" fields. The header carries the function id (21004),
 * the return code (21008, 0 = success), the error text (21009) and the row count (21000); each
 * row of a reply starts with the field 21001.
 */
public class TradePacket {

	private static final char SOH = '\u0001';
	private static final String FUNCTION_ID = "21004";
	private static final String RETURN_CODE = "21008";
	private static final String ERROR_TEXT = "21009";
	private static final String ROW_START = "21001";

	final Map<String, String> header = new LinkedHashMap<String, String>();
	private final ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();

	public TradePacket(String functionId) {
		put(FUNCTION_ID, functionId);
	}

	public TradePacket put(String id, String value) {
		if (value == null) {
			header.remove(id);
		} else {
			header.put(id, value);
		}
		return this;
	}

	public TradePacket put(String id, int value) {
		return put(id, String.valueOf(value));
	}

	public byte[] toBytes() {
		StringBuilder text = new StringBuilder().append(SOH);
		for (Map.Entry<String, String> field : header.entrySet()) {
			text.append(field.getKey()).append('=').append(field.getValue()).append(SOH);
		}
		return RequestItem.encodeUtf8(text.toString());
	}

	public static TradePacket parse(byte[] data) {
		return parseText(TradeEncoder.decodeText(data));
	}

	public static TradePacket parseText(String text) {
		TradePacket packet = new TradePacket(null);
		Map<String, String> current = packet.header;
		for (String field : text.split(String.valueOf(SOH))) {
			int eq = field.indexOf('=');
			if (eq <= 0) {
				continue;
			}
			String id = field.substring(0, eq);
			if (id.equals(ROW_START)) {
				current = new LinkedHashMap<String, String>();
				packet.rows.add(current);
			} else {
				current.put(id, field.substring(eq + 1));
			}
		}
		return packet;
	}

	public boolean isSuccess() {
		return "0".equals(header.get(RETURN_CODE));
	}

	public String getErrorMessage() {
		return header.get(ERROR_TEXT);
	}

	public String getFunctionId() {
		return header.get(FUNCTION_ID);
	}

	public int getRowCount() {
		return rows.size();
	}

	/** Each row's fields as "id=value", in the order they came. */
	public String[][] getRows() {
		String[][] result = new String[rows.size()][];
		for (int i = 0; i < result.length; i++) {
			result[i] = new String[rows.get(i).size()];
			int j = 0;
			for (Map.Entry<String, String> field : rows.get(i).entrySet()) {
				result[i][j++] = field.getKey() + "=" + field.getValue();
			}
		}
		return result;
	}

	public String getValue(int row, String id) {
		return row >= 0 && row < rows.size() ? rows.get(row).get(id) : null;
	}

	/** Row 0's value; a packet without rows (a request) gives its own field. */
	public String getValue(String id) {
		return rows.isEmpty() ? header.get(id) : getValue(0, id);
	}

	public int getInt(int row, String id) {
		try {
			return Integer.parseInt(getValue(row, id).trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	public int getInt(String id) {
		return getInt(0, id);
	}
}
