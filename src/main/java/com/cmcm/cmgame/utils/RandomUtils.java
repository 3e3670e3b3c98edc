package com.cmcm.cmgame.utils;

import java.util.Random;

/**
 * Random numbers for play counts and ad strategies.
 */
public class RandomUtils {
    private static final Random RANDOM = new Random();

    /** A number in [0, bound); 0 when bound is not positive. */
    public static int nextInt(int bound) {
        return bound > 0 ? RANDOM.nextInt(bound) : 0;
    }

    /** A number in [min, max). */
    public static int randomBetween(int min, int max) {
        return min + nextInt(max - min);
    }
}
