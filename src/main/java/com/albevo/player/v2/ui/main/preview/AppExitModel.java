package com.albevo.player.v2.ui.main.preview;

/**
 * The exit ad setting of "app_exit_config": whether it is on, its ad group, how many exit ads a
 * day and the least time between two of them.
 */
public class AppExitModel {
    private final boolean enabled;
    private final int adGroupId;
    private final int showCount;
    private final long intervalMillis;

    public AppExitModel(boolean enabled, int adGroupId, int showCount, long intervalMillis) {
        this.enabled = enabled;
        this.adGroupId = adGroupId;
        this.showCount = showCount;
        this.intervalMillis = intervalMillis;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getAdGroupId() {
        return adGroupId;
    }

    public int getShowCount() {
        return showCount;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }
}
