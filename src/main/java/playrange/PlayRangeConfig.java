package playrange;

/**
 * The switch for playing only the configured range of a track (its play start and end times).
 */
public class PlayRangeConfig {

    private static volatile boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
