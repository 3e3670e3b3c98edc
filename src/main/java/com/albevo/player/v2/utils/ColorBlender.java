/*
 * Blends two packed ARGB colors channel by channel, moving each channel from the first color
 * toward the second by the given fraction.
 */
package com.albevo.player.v2.utils;

public class ColorBlender {
    public static int interpolateColor(float fraction, int all, int other) {
        int a = (all >> 24) & 0xFF;
        int r = (all >> 16) & 0xFF;
        int g = (all >> 8) & 0xFF;
        int b = all & 0xFF;

        int aa = (other >> 24) & 0xFF;
        int rr = (other >> 16) & 0xFF;
        int gg = (other >> 8) & 0xFF;
        int bb = other & 0xFF;

        // The cast truncates toward zero: at fraction 0.5, alpha 0x00 to 0xFF gives 0 + (int)
        // 127.5 = 127. Fraction 0 returns the first color, and fraction 1 returns the second.
        a += (int) ((aa - a) * fraction);
        r += (int) ((rr - r) * fraction);
        g += (int) ((gg - g) * fraction);
        b += (int) ((bb - b) * fraction);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
