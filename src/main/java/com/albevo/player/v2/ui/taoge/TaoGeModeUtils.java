/*
 * Classifies the stored seek-playlist AB value as "a", "b" or neither, comparing
 * case-insensitively. Each check re-reads the persisted config, so results follow the latest
 * stored value.
 */
package com.albevo.player.v2.ui.taoge;

import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

public class TaoGeModeUtils {

	/**
	 * 读取淘歌模式分组
	 */
	private static String getTaoGeMode() {
		AppConfigPersistent appConfigPersistent =
				PersistentManager.getInstance().get(AppConfigPersistent.class);
		return appConfigPersistent.getSeekPlaylistAb();
	}

	public static boolean isModeA() {
		return "a".equalsIgnoreCase(getTaoGeMode());
	}

	public static boolean isModeB() {
		return "b".equalsIgnoreCase(getTaoGeMode());
	}

	public static boolean isModeAOrB() {
		return isModeA() || isModeB();
	}

	/**
	 * A null value, or any value other than a or b, counts as neither. For a given stored value
	 * this is the complement of isModeAOrB.
	 */
	public static boolean isNeitherMode() {
		return !isModeA() && !isModeB();
	}
}
