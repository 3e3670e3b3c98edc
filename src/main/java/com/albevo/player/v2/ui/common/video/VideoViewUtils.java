/*
 * Declares a final class with no members, so it adds no behavior.
 */
package com.albevo.player.v2.ui.common.video;

public final class VideoViewUtils {
}
