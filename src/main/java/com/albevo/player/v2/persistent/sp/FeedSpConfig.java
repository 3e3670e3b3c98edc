package com.albevo.player.v2.persistent.sp;

import com.lanrenex.toolkits.android.persistent.sp.AbsSpPersistent;

/**
 * The feed card style of the reco channel and the sizes of its first two card groups. With no
 * style stored the feed is not grouped.
 */
public class FeedSpConfig extends AbsSpPersistent {
    private static final String SP_NAME = "feedConfig";

    private static final String KEY_FEED_STYLE = "feedStyle";
    private static final String KEY_FIRST_GROUP_SIZE = "feedFirstGroupSize";
    private static final String KEY_SECOND_GROUP_SIZE = "feedSecondGroupSize";

    @Override
    protected String getPreferencesName() {
        return SP_NAME;
    }

    public String feedStyle() {
        return getString(KEY_FEED_STYLE, "");
    }

    public int firstGroupSize() {
        return (int) getLong(KEY_FIRST_GROUP_SIZE, 2);
    }

    public int secondGroupSize() {
        return (int) getLong(KEY_SECOND_GROUP_SIZE, 3);
    }

}
