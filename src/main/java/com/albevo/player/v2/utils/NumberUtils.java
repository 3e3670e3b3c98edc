package com.albevo.player.v2.utils;

import java.util.Random;

/** Range arithmetic for animations and reward amounts. */
public final class NumberUtils {
    private static final Random RANDOM = new Random();

    /** What interpolate does with an input beyond the input range. */
    public enum OverflowMode {
        /** Results are held within the output range. */
        OverMax
    }

    private NumberUtils() {
    }

    public static <T extends Comparable<T>> T clamp(T value, T min, T max) {
        if (value.compareTo(min) < 0) {
            return min;
        }
        return value.compareTo(max) > 0 ? max : value;
    }

    /** Maps value from [inMin, inMax] onto [outMin, outMax] linearly. */
    public static Float interpolate(float value, float inMin, float inMax, float outMin, float outMax, OverflowMode mode) {
        float fraction = inMax == inMin ? 1f : (value - inMin) / (inMax - inMin);
        if (mode == OverflowMode.OverMax) {
            fraction = Math.max(0f, Math.min(1f, fraction));
        }
        return outMin + (outMax - outMin) * fraction;
    }

    /**
     * The coins an ad is worth: value (its price times the ratio) held within [min, max], or a
     * random amount in that range when the ad has no price.
     */
    public static double randomCoin(double value, int min, int max) {
        if (value > 0) {
            return Math.max(min, Math.min(max, value));
        }
        return max > min ? min + RANDOM.nextInt(max - min + 1) : min;
    }
}
