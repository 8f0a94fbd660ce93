/*
 * Stand-in for the thinkive SDK's compatible.f (outside code that no registry serves): request
 * values under the SDK's short names, a(key, value) sets, b(key) reads.
 */
package com.android.thinkive.framework.compatible;

public class f extends RequestParams {

	public void a(String key, String value) {
		put(key, value);
	}

	public String b(String key) {
		return getString(key);
	}
}
