package com.albevo.player.share;

/**
 * The share-after-like feature: when on, liking a song offers sharing (the WeChat float in the
 * feed, the share button in place of "hate" in the player). Off unless switched on.
 */
public final class ShareConfig {
    public static final ShareConfig INSTANCE = new ShareConfig();

    private volatile boolean enabled;

    private ShareConfig() {
    }

    public static boolean isShareEnabled() {
        return INSTANCE.enabled;
    }

    public boolean isFloatEnabled() {
        return enabled;
    }

    public boolean isShareOnLikeEnabled() {
        return enabled;
    }
}
