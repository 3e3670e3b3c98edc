package com.cmcm.cmgame.magicdialog.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One pop-up of the game center: picture, click action and show rules.
 */
public class PopItemBean {
    @SerializedName("popups_id")
    private String popups_id;
    @SerializedName("picture_url")
    private String picture_url;
    @SerializedName("click_type")
    private int click_type;
    @SerializedName("on_click")
    private String on_click;
    @SerializedName("clicked")
    private boolean clicked;
    @SerializedName("frequency")
    private int frequency;
    @SerializedName("interval")
    private long interval;
    @SerializedName("new_user_days")
    private int new_user_days;
    @SerializedName("start_time")
    private long start_time;
    @SerializedName("end_time")
    private long end_time;

    public String getPopups_id() {
        return popups_id;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public int getClick_type() {
        return click_type;
    }

    public String getOn_click() {
        return on_click;
    }

    public boolean isClicked() {
        return clicked;
    }

    public int getFrequency() {
        return frequency;
    }

    public long getInterval() {
        return interval;
    }

    public int getNew_user_days() {
        return new_user_days;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }
}
