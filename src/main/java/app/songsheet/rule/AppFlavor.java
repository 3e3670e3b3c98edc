package app.songsheet.rule;

import util.StringUtils;

/**
 * The "song friend" experiment (server key "songFriendV2Ab"), which shows the user-recommend
 * buttons on the play pages. Group "A", and a missing group, keep them hidden.
 */
public class AppFlavor {

    private static String songFriendAb;

    public static void setSongFriendAb(String ab) {
        songFriendAb = ab;
    }

    public static boolean isEnabled() {
        return StringUtils.isNotEmpty(songFriendAb) && !StringUtils.textEquals("A", songFriendAb);
    }
}
