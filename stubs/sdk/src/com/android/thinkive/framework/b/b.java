/*
 * Stand-in for the thinkive SDK's configuration b.b (outside code that no registry serves): the
 * SDK's settings by name. VIDEO_SAVE_PATH is the photo folder below the storage path, IMG_SIZE
 * the largest picture side in pixels.
 */
package com.android.thinkive.framework.b;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class b {

	private static final b INSTANCE = new b();
	private final Map<String, String> settings = new HashMap<String, String>();

	private b() {
		settings.put("VIDEO_SAVE_PATH", "/IdentityPhoto");
		settings.put("IMG_SIZE", "500");
	}

	/** The settings; the context is not touched (screens call this from field initialisers). */
	public static b a(Context context) {
		return INSTANCE;
	}

	public String b(String key) {
		return settings.get(key);
	}
}
