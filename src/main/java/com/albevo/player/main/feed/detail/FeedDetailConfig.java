package com.albevo.player.main.feed.detail;

/**
 * Switches of the new feed detail page (an experiment): the page itself, its style, the voice
 * backup action and left-aligned lyrics. All off unless switched on. The fields name the same
 * holder for callers that reach the switches through it.
 */
public final class FeedDetailConfig {
    public static final FeedDetailConfig INSTANCE = new FeedDetailConfig();
    public static final FeedDetailConfig config = INSTANCE;
    public static final FeedDetailConfig Experiment = INSTANCE;

    private static volatile boolean enabled;
    private static volatile boolean newStyle;
    private static volatile boolean voiceBackupEnabled;
    private static volatile boolean leftAligned;

    private FeedDetailConfig() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isNewStyle() {
        return newStyle;
    }

    public static boolean isVoiceBackupEnabled() {
        return voiceBackupEnabled;
    }

    public static boolean isLeftAligned() {
        return leftAligned;
    }
}
