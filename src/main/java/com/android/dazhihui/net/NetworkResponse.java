/*
 * An immutable reply carrying the items and the code of the request it answers.
 */
package com.android.dazhihui.net;

import com.android.dazhihui.trade.protocol.RequestItem;

/** The reply to a request; on failure the items are null and the code is still the request's. */
public class NetworkResponse {

	private final RequestItem[] items;
	private final int requestCode;

	public NetworkResponse(RequestItem[] items, int requestCode) {
		this.items = items;
		this.requestCode = requestCode;
	}

	public RequestItem[] getRequestItems() {
		return items;
	}

	public int getRequestCode() {
		return requestCode;
	}
}
