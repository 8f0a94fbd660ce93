/*
 * Lists the primary external storage path, then each colon-separated entry of the
 * SECONDARY_STORAGE environment variable; without that variable the list has one entry.
 */
package com.jalvirex.mobile.account.common.storage;

import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

/**
 * The storage folders of the device: the primary external storage first, then the secondary ones.
 */
public class StorageHelper {

	public static List<String> getStoragePaths() {
		List<String> paths = new ArrayList<String>();
		paths.add(Environment.getExternalStorageDirectory().getPath());
		String secondary = System.getenv("SECONDARY_STORAGE");
		if (secondary != null) {
			for (String path : secondary.split(":")) {
				paths.add(path);
			}
		}
		return paths;
	}
}
