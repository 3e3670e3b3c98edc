/*
 * Turns a FeedButtonConfig into the values a watch-video button needs: link, text, task type, a
 * feed ad id and optional progress data. fromEntity reads only the first configured button and
 * falls back to a resource text when there is none. ExtParamModel wraps the AdProgressInfo counts
 * and builds a fresh AdConfigModel from it. hasWatch is never set by conversion and starts false;
 * callers change it through setHasWatch.
 */
package com.albevo.player.v2.business.h5.model;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.repository.h5.data.AdProgressInfo;
import com.albevo.player.v2.repository.h5.data.FeedButtonConfig;

import util.ListUtils;

public class WatchVideoModel {

    private String buttonLink;
    private String txt;
    private String taskType;
    private int feedAdMid;
    private ExtParamModel extParam;

    private boolean hasWatch;

    /**
     * getWatchedCount, getTotalCount and getRewardTask return the same values as getTimesNow,
     * getTimesLimit and getModel.
     */
    public static class ExtParamModel {
        private AdConfigModel model;
        private int timesLimit;
        private int timesNow;
        public AdConfigModel getModel() {
            return model;
        }

        public int getTimesLimit() {
            return timesLimit;
        }
        public int getTimesNow() {
            return timesNow;
        }

        // The download sheet's names: videos watched, videos allowed, and the reward ad config.
        public int getWatchedCount() {
            return timesNow;
        }

        public int getTotalCount() {
            return timesLimit;
        }

        public AdConfigModel getRewardTask() {
            return model;
        }

        /**
         * Requires non-null data. Copies group id, reward and paramExt into a new AdConfigModel,
         * and maps totalCount to timesLimit and nowCount to timesNow, so nowCount 2 with
         * totalCount 5 reads as 2 of 5.
         */
        public static ExtParamModel fromEntity(@NonNull AdProgressInfo data) {
            ExtParamModel extParamModel = new ExtParamModel();
            extParamModel.model = new AdConfigModel();
            extParamModel.model.setAdGroupId(data.getAdGroupId());
            extParamModel.model.setAdReward(data.getAdReward());
            extParamModel.model.setParamExt(data.getParamExt());
            extParamModel.timesLimit = data.getTotalCount();
            extParamModel.timesNow = data.getNowCount();
            return extParamModel;
        }
    }

    /**
     * Requires non-null data. With no buttons only txt is set, so buttonLink, taskType and
     * extParam stay null; extParam also stays null when the first button has none. A null feedAd
     * leaves feedAdMid at 0.
     */
    public static WatchVideoModel fromEntity(FeedButtonConfig data) {
        WatchVideoModel model = new WatchVideoModel();
        if (ListUtils.isNotEmpty(data.button)) {
            FeedButtonConfig.FeedButton button = data.button.get(0);
            model.buttonLink = button.buttonLink;
            model.txt = button.txt;
            model.taskType = button.taskType;
            if (button.extParam != null) {
                model.extParam = ExtParamModel.fromEntity(button.extParam);
            }
        } else {
            model.txt = AppContext2.getContext().getString(R.string.dialog_download_bottom_sheet_has_watch_video_default);

        }
        if (data.feedAd != null) {
            model.feedAdMid = data.feedAd.mid;
        }
        return model;
    }


    public String getButtonLink() {
        return buttonLink;
    }

    public int getFeedAdMid() {
        return feedAdMid;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getTxt() {
        return txt;
    }

    public ExtParamModel getExtParam() {
        return extParam;
    }

    public boolean isHasWatch() {
        return hasWatch;
    }

    public void setHasWatch(boolean hasWatch) {
        this.hasWatch = hasWatch;
    }
}
