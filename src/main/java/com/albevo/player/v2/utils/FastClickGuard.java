/*
 * Reports whether this call came within 800 ms of the previous call; one static timestamp, updated
 * on every call, is shared by all callers.
 */
package com.albevo.player.v2.utils;

public class FastClickGuard {

    private static final int CLICK_INTERVAL_MS = 800;
    private static long lastClickTime = 0L;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean isFast = time - lastClickTime <= CLICK_INTERVAL_MS;
        lastClickTime = time;
        return isFast;
    }

}
