/*
 * Stand-in for the thinkive SDK's RequestParams (outside code that no registry serves): the
 * values of a request by name.
 */
package com.android.thinkive.framework.compatible;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {

	private final Map<String, Object> values = new HashMap<String, Object>();

	public void put(String key, Object value) {
		values.put(key, value);
	}

	/** The value as text, null when none is set. */
	public String getString(String key) {
		Object value = values.get(key);
		return value == null ? null : value.toString();
	}
}
