package feedmusic;

import com.albevo.player.base.manager.ab.AbSwitchManager;

/**
 * The server's rule for music in the short-video feed, read from the app switches: whether the
 * user may not turn it on at all, and whether it is on while the user has not chosen.
 */
public class ShortFeedMusicSwitch {

    private static final String KEY_FORBIDDEN = "short_feed_music_forbidden";
    private static final String KEY_DEFAULT_ENABLED = "short_feed_music_default_enabled";

    public static boolean isForbidden() {
        return AbSwitchManager.getInstance().isSwitchOn(KEY_FORBIDDEN);
    }

    public static boolean isDefaultEnabled() {
        return AbSwitchManager.getInstance().isSwitchOnOrDefault(KEY_DEFAULT_ENABLED, true);
    }
}
