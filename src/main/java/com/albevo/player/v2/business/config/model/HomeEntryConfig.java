/*
 * Holds the display rules for a home entry. fromEntity builds it from an ad show config entity,
 * after which it is only read through getters. Several fields take their values from entity
 * getters with unrelated names, so the mapping in fromEntity is the one place that defines what
 * each field holds. getDurationText renders the duration in the largest whole unit that fits below
 * the next threshold.
 */
package com.albevo.player.v2.business.config.model;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext;
import com.albevo.player.v2.business.h5.model.AdConfigModel;
import com.albevo.player.v2.repository.config.data.AdShowConfig;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class HomeEntryConfig {
    private ArrayList<Integer> channelIds;
    private ArrayList<Integer> tabIds;
    private long interval;
    private long duration;
    private int count;
    private int frequency;
    private boolean loop;
    private int sortFlag;
    private int priority;
    private int showType;
    private boolean closable;
    private boolean prefetch;
    private AdConfigModel h5Model;

    /**
     * Stores the entity's id lists as returned, without copying them. The slide and ad-refresh
     * values become true only when they equal exactly 1, so 0, 2 or -1 all give false.
     */
    public static HomeEntryConfig fromEntity(@NonNull AdShowConfig entity) {
        HomeEntryConfig res = new HomeEntryConfig();
        res.channelIds = entity.getTouchMode();
        res.tabIds = entity.getTouchContent();
        res.interval = entity.getGapMills();
        res.loop = entity.isHasFirstGap();
        res.duration = entity.getAvoidAdMills();
        res.count = entity.getCountDownSeconds();
        // priority, sortFlag and showType come from the auto-close seconds, pause auto-close
        // seconds and group id getters, respectively.
        res.priority = entity.getAutoCloseSeconds();
        res.sortFlag = entity.getPauseAutoCloseSeconds();
        res.showType = entity.getGroupId();
        AdConfigModel adConfigModel = new AdConfigModel();
        adConfigModel.setParamExt(entity.getMixParamExt());
        adConfigModel.setAdGroupId(entity.getMixGroupId());
        res.h5Model = adConfigModel;
        res.frequency = entity.getDayShowLimit();
        res.closable = entity.getSlide() == 1;
        res.prefetch = entity.getAdShowRefresh() == 1;
        return res;
    }

    /**
     * Truncates toward zero at each step. For example, 5,400,000 ms is 90 minutes, which is not
     * under 60, so it becomes 1 hour. Likewise, 119 minutes gives 1 hour and 36 hours gives 1 day.
     * Units are appended without a space.
     */
    public String getDurationText() {
        long minutes = TimeUnit.MILLISECONDS.toMinutes(duration);
        if (minutes < 60) {
            return minutes + AppContext.getContext().getString(R.string.time_unit_minute);
        }
        long hours = TimeUnit.MILLISECONDS.toHours(duration);
        if (hours < 24) {
            return hours + AppContext.getContext().getString(R.string.time_unit_hour);

        }
        long days = TimeUnit.MILLISECONDS.toDays(duration);
        return days + AppContext.getContext().getString(R.string.time_unit_day);
    }

    public AdConfigModel getH5Model() {
        return h5Model;
    }

    public int getPriority() {
        return priority;
    }

    public long getDuration() {
        return duration;
    }

    public int getCount() {
        return count;
    }

    public int getFrequency() {
        return frequency;
    }

    public long getInterval() {
        return interval;
    }

    public int getShowType() {
        return showType;
    }

    public int getSortFlag() {
        return sortFlag;
    }

    public ArrayList<Integer> getTabIds() {
        return tabIds;
    }

    public ArrayList<Integer> getChannelIds() {
        return channelIds;
    }

    public boolean isPrefetch() {
        return prefetch;
    }

    public boolean isClosable() {
        return closable;
    }

    public boolean isLoop() {
        return loop;
    }
}
