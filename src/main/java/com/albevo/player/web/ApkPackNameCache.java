/*
 * Keeps one process-wide map from an APK download URL to a package name, reached through a
 * singleton that is created on the first getInstance call.
 */
package com.albevo.player.web;

import java.util.HashMap;

public class ApkPackNameCache {
	private HashMap<String, String> packNameByUrl = new HashMap<>();

	private static class InstanceHolder {
		static final ApkPackNameCache INSTANCE = new ApkPackNameCache();
	}

	public static ApkPackNameCache getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * The argument order is package name first, but the URL is the key, so a repeated URL replaces
	 * the earlier name.
	 */
	public void putPackName(String packName, String apkUrl) {
		packNameByUrl.put(apkUrl, packName);
	}

	public String getPackName(String apkUrl) {
		return packNameByUrl.get(apkUrl);
	}

	public void removePackName(String apkUrl) {
		packNameByUrl.remove(apkUrl);
	}
}
