/*
 * Holds what a screen sends. The items, kind and sender id are fixed at construction; the request
 * code starts at 0 and is set later by WindowsManager.sendRequest.
 */
package com.android.dazhihui.net;

import com.android.dazhihui.trade.protocol.RequestItem;

/** One request: its items, the request kind and the id of the screen that sends it. */
public class NetworkRequest {

	private final RequestItem[] items;
	private final int kind;
	private final int screenId;
	private int requestCode;

	public NetworkRequest(RequestItem[] items, int kind, int screenId) {
		this.items = items;
		this.kind = kind;
		this.screenId = screenId;
	}

	public RequestItem[] getRequestItems() {
		return items;
	}

	public int getKind() {
		return kind;
	}

	public int getScreenId() {
		return screenId;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}
}
