package com.albevo.player.ffmpeg;

/**
 * Equalizer presets of the player: one gain per band.
 */
public final class AudioEffects {

    /**
     * Flat: every one of the ten bands at 0.
     */
    public static final int[] DEFAULT_EFFECTS = new int[10];

    private AudioEffects() {
    }
}
