/*
 * Represents a task-center banner built from a TaskButtonTips entity, with the link and the time
 * it was set inherited from LinkModel.
 */
package com.albevo.player.v2.business.h5.modelv3;

import androidx.annotation.NonNull;

import app.model.reward.TaskCenter;

public class ActivityBannerModel extends LinkModel {

    private String title;
    private String desc;
    private String image;
    private String click;
    private boolean top;
    private boolean bottom;

    private int trackIndex;

    private String activityTitle;


    /**
     * Copies title, desc, image and click straight into private fields and routes the link through
     * setLink, which also records the current time as the link time. top, bottom, trackIndex and
     * activityTitle are left at false, false, 0 and null for the caller to set afterwards.
     */
    public static ActivityBannerModel buildBanner(@NonNull TaskCenter.TaskButtonTips entity) {
        ActivityBannerModel activityBanner = new ActivityBannerModel();
        activityBanner.title = entity.title;
        activityBanner.desc = entity.desc;
        activityBanner.image = entity.image;
        activityBanner.click = entity.click;

        activityBanner.setLink(entity.link);

        return activityBanner;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public String getImage() {
        return image;
    }

    public String getClick() {
        return click;
    }

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }

    public int getTrackIndex() {
        return trackIndex;
    }

    public boolean isBottom() {
        return bottom;
    }

    public boolean isTop() {
        return top;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setTrackIndex(int trackIndex) {
        this.trackIndex = trackIndex;
    }
}
