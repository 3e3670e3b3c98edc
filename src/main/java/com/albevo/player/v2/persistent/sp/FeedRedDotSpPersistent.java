/*
 * Holds feed red-dot and refresh-guide settings in the "feedRedDot" preferences, plus an ad
 * request time limit. Each getter supplies its own fallback for when its key is unset.
 */
package com.albevo.player.v2.persistent.sp;

import com.lanrenex.toolkits.android.persistent.sp.AbsSpPersistent;

public class FeedRedDotSpPersistent extends AbsSpPersistent {
    private static final String SP_NAME = "feedRedDot";

    private static final String KEY_AB = "feedRedDotAb";
    private static final String KEY_NUMBER_STYLE = "feedRedDotNumberStyle";
    private static final String KEY_STAY_SECONDS = "feedRedDotStaySeconds";
    private static final String KEY_LOAD_MORE_TIMES = "feedRedDotLoadMoreTimes";
    private static final String KEY_REFRESH_GUIDE = "feedRefreshGuide";
    private static final String KEY_AD_REQUEST_TIME_LIMIT = "ad_request_time_limit";

    @Override
    protected String getPreferencesName() {
        return SP_NAME;
    }

    public long getAdRequestTimeLimit() {
        // Returns 3000 until setAdRequestTimeLimit stores a value.
        return getLong(KEY_AD_REQUEST_TIME_LIMIT, 3000L);
    }

    public String getAb() {
        // Returns an empty string when no ab value has been stored.
        return getString(KEY_AB, "");
    }

    public long getLoadMoreTimes() {
        // Defaults to 10 when unset; the value is written and read as a long.
        return getLong(KEY_LOAD_MORE_TIMES, 10);
    }

    public long getStaySeconds() {
        // Defaults to 30 when unset.
        return getLong(KEY_STAY_SECONDS, 30);
    }

    public String getRefreshGuide() {
        // Falls back to the rule_0 label rather than to an empty string.
        return getString(KEY_REFRESH_GUIDE, "rule_0");
    }

    public boolean isNumberStyle() {
        return d(KEY_NUMBER_STYLE, false);
    }

    public void setAdRequestTimeLimit(Long limit) {
        putLong(KEY_AD_REQUEST_TIME_LIMIT, limit);
    }

    public void setAb(String ab) {
        putString(KEY_AB, ab);
    }

    public void setLoadMoreTimes(long loadMoreTimes) {
        putLong(KEY_LOAD_MORE_TIMES, loadMoreTimes);
    }

    public void setNumberStyle(boolean defaultValue) {
        // The boolean argument is passed to c as the new number-style value.
        c(KEY_NUMBER_STYLE, defaultValue);
    }

    public void setStaySeconds(long seconds) {
        putLong(KEY_STAY_SECONDS, seconds);
    }

    public void setRefreshGuide(String rule) {
        putString(KEY_REFRESH_GUIDE, rule);
    }
}
