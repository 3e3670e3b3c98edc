/*
 * Holds one banner tile for a reward page, copied from a task-center tile entry. The link goes
 * through the inherited setter, while the activity title and tracking index are filled in
 * afterwards by their own setters.
 */
package com.albevo.player.v2.business.h5.modelv3;

import androidx.annotation.NonNull;

import app.model.reward.TaskCenter;

public class ActivityBanner extends LinkModel {
    private String activityTitle;
    private String image;
    private String click;
    private String name;

    /**
     * Copies name, click and image straight from the tile and hands its link to the base class.
     * activityTitle stays null and trackIndex stays 0 until their setters are called.
     */
    public static ActivityBanner fromBannerEntity(@NonNull TaskCenter.TaskTile entity) {
        ActivityBanner activityBanner = new ActivityBanner();
        activityBanner.name = entity.name;
        activityBanner.click = entity.click;
        activityBanner.image = entity.image;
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

    public String getName() {
        return name;
    }

    public int getTrackIndex() {
        return trackIndex;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    private int trackIndex;

    public void setTrackIndex(int trackIndex) {
        this.trackIndex = trackIndex;
    }
}
