/*
 * Stand-in for the thinkive SDK's MessageManager (outside code that no registry serves): hands an
 * AppMessage to the embedding page as a broadcast (ACTION, extras "action", "msgId", "content").
 */
package com.android.thinkive.framework.message;

import android.content.Context;
import android.content.Intent;

public class MessageManager {

	public static final String ACTION = "com.android.thinkive.framework.message";
	private final Context context;

	private MessageManager(Context context) {
		this.context = context;
	}

	public static MessageManager getInstance(Context context) {
		return new MessageManager(context.getApplicationContext());
	}

	public void sendMessage(AppMessage message) {
		Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
		intent.putExtra("action", message.action);
		intent.putExtra("msgId", message.msgId);
		intent.putExtra("content", message.content.toString());
		context.sendBroadcast(intent);
	}
}
