/*
 * Declares a final class that has no members at all.
 */
package com.albevo.player.manager.musicV2;

public final class MusicUtil {
}
