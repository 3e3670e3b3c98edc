/*
 * Static helpers that take a ShortVideoView, for scrolling to a position and resetting it.
 */
package com.albevo.player.v2.ui.modules.shortvideo;

public final class ShortVideoViewUtils {

	public static void scrollToPosition(ShortVideoView view, int position, boolean ignoreSameModel) {

	}


	/**
	 * 离开重置
	 */
	public static void onReset(ShortVideoView view) {

	}
}
