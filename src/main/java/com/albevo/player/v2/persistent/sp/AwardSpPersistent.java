/*
 * Counts music and video award times in the "award" preferences, each stored as an int that reads
 * 0 until set.
 */
package com.albevo.player.v2.persistent.sp;

import com.lanrenex.toolkits.android.persistent.sp.AbsSpPersistent;

public class AwardSpPersistent extends AbsSpPersistent {
    private static final String SP_NAME = "award";
    private static final String KEY_MUSIC = "music";
    private static final String KEY_VIDEO = "video";

    @Override
    protected String getPreferencesName() {
        return SP_NAME;
    }

    public int getMusicTimes() {
        return getInt(KEY_MUSIC, 0);
    }

    public int getVideoTimes() {
        return getInt(KEY_VIDEO, 0);
    }

    public void setMusicTimes(int times) {
        // Overwrites the stored count. To increment, the caller has to read the value, add to it
        // and write it back.
        putInt(KEY_MUSIC, times);
    }

    public void setVideoTimes(int times) {
        putInt(KEY_VIDEO, times);
    }
}
