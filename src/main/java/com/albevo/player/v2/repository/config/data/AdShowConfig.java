/*
 * Holds ad display settings parsed from JSON: the ad slot group, the gap between shows, a daily
 * show limit, auto-close and countdown timers, touch options and a mixed-placement slot. Fields
 * have getters but no setters, so values stay fixed once parsed. Keys missing from the JSON leave
 * numbers at zero, flags false, and lists and strings null.
 */
package com.albevo.player.v2.repository.config.data;

import java.util.ArrayList;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import com.google.gson.annotations.SerializedName;

public class AdShowConfig implements HttpMarker {

    /**
     * Every field is bound to a snake_case key through SerializedName, so a Java field can be
     * renamed as long as its key string still matches the response. CycleProgress extends this
     * class, and Gson rejects a subclass field whose key repeats one of the keys here.
     */
    @SerializedName("group_id")
    private int groupId;
    @SerializedName("gap_mills")
    private long gapMills; // 广告展示间隔
    @SerializedName("avoid_ad_mills")
    private long avoidAdMills; // 时长规避毫秒
    @SerializedName("auto_close_seconds")
    private int autoCloseSeconds;
    @SerializedName("day_show_limit")
    private int dayShowLimit; // 每日显示限制
    @SerializedName("has_first_gap")
    private boolean hasFirstGap;
    @SerializedName("touch_mode")
    private ArrayList<Integer> touchMode;
    @SerializedName("slide")
    private int slide;
    @SerializedName("pause_auto_close_seconds")
    private int pauseAutoCloseSeconds;
    @SerializedName("touch_content")
    private ArrayList<Integer> touchContent;
    @SerializedName("count_down_seconds")
    private int countDownSeconds;
    @SerializedName("mix_group_id")
    private int mixGroupId; // 混排广告位id
    @SerializedName("mix_param_ext")
    private String mixParamExt;
    @SerializedName("ad_show_refresh")
    private int adShowRefresh;

    public int getGroupId() {
        return groupId;
    }

    public long getGapMills() {
        return gapMills;
    }

    public long getAvoidAdMills() {
        return avoidAdMills;
    }

    public int getAutoCloseSeconds() {
        return autoCloseSeconds;
    }

    public int getDayShowLimit() {
        return dayShowLimit;
    }

    public boolean isHasFirstGap() {
        return hasFirstGap;
    }

    /**
     * Returns the stored list itself, which is null when touch_mode is absent, so changes made
     * through it alter this object; getTouchContent works the same way.
     */
    public ArrayList<Integer> getTouchMode() {
        return touchMode;
    }

    public int getSlide() {
        return slide;
    }

    public int getPauseAutoCloseSeconds() {
        return pauseAutoCloseSeconds;
    }

    public ArrayList<Integer> getTouchContent() {
        return touchContent;
    }

    public int getCountDownSeconds() {
        return countDownSeconds;
    }

    public int getMixGroupId() {
        return mixGroupId;
    }

    public String getMixParamExt() {
        return mixParamExt;
    }

    public int getAdShowRefresh() {
        return adShowRefresh;
    }

    private static final long serialVersionUID = 2442557995017201802L;
}
