/*
 * Stand-in for the thinkive SDK's AppMessage (outside code that no registry serves): a message
 * to the embedding page, an action, a message id and a JSON body.
 */
package com.android.thinkive.framework.message;

import org.json.JSONObject;

public class AppMessage {

	final String action;
	final int msgId;
	final JSONObject content;

	public AppMessage(String action, int msgId, JSONObject content) {
		this.action = action;
		this.msgId = msgId;
		this.content = content;
	}
}
