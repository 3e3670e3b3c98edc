package com.albevo.player.v2.utils;

import android.content.Context;

import util.StringUtils;

/**
 * The name a chosen song is shown and joined under.
 */
public final class MusicNameUtils {

    private MusicNameUtils() {
    }

    /** The song's title without surrounding blanks; "" for none. */
    public static String getMusicName(Context context, String title) {
        return StringUtils.isEmpty(title) ? "" : title.trim();
    }
}
