/*
 * Non-instantiable holder: a private constructor and no other members.
 */
package com.albevo.player.ffmpeg;

public final class FfmpegUtils {
    private FfmpegUtils() {
    }
}
