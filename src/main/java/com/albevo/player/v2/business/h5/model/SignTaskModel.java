/*
 * Holds a sign-in task as a MultiValue. It carries an id, a type and a description, a tips text,
 * the next day number, and a flag for showing a video. It also carries an ad config and a list of
 * SourceSlot items. SignDayItem, also a MultiValue, describes one day's cell. Both types only
 * store what their setters receive; nothing here is derived or checked.
 */
package com.albevo.player.v2.business.h5.model;

import app.model.MultiValue;
import app.model.SourceSlot;

import java.util.List;

/**
 * taskId is a String here, while GlobalTaskModel and ListenRewardModel keep theirs as a long.
 */
public class SignTaskModel implements MultiValue {
    private String taskId;

    private String tips;

    private int nextDay;

    private boolean showVideo;

    /**
     * Null until setListModel is called. The given list is stored as it is, not copied.
     */
    private List<SourceSlot> listModel;

    /**
     * Null until setModel is called.
     */
    private AdConfigModel model;

    public List<SourceSlot> getListModel() {
        return listModel;
    }

    public AdConfigModel getModel() {
        return model;
    }

    public int getNextDay() {
        return nextDay;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getTips() {
        return tips;
    }

    /**
     * Kept as a String, so callers that need a number must parse it.
     */
    public String getTodaySignInDay() {
        return todaySignInDay;
    }

    public boolean isShowVideo() {
        return showVideo;
    }

    public void setListModel(List<SourceSlot> listModel) {
        this.listModel = listModel;
    }

    public void setModel(AdConfigModel model) {
        this.model = model;
    }

    public void setNextDay(int nextDay) {
        this.nextDay = nextDay;
    }

    public void setShowVideo(boolean showVideo) {
        this.showVideo = showVideo;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTodaySignInDay(String todaySignInDay) {
        this.todaySignInDay = todaySignInDay;
    }

    private String taskType;

    private String taskDesc;

    private String todaySignInDay;


    /**
     * One day's cell: the day number, whether it is signed, whether to show it as tomorrow, a show
     * type, and the reward amount and type.
     */
    public static class SignDayItem implements MultiValue {
        private boolean hasSignIn;

        private int day;

        private boolean showTomorrow;

        private String showType;

        public int getDay() {
            return day;
        }

        public String getRewardAmount() {
            return rewardAmount;
        }

        public String getRewardType() {
            return rewardType;
        }

        public String getShowType() {
            return showType;
        }

        public boolean isHasSignIn() {
            return hasSignIn;
        }

        public boolean isShowTomorrow() {
            return showTomorrow;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public void setHasSignIn(boolean hasSignIn) {
            this.hasSignIn = hasSignIn;
        }

        public void setRewardAmount(String rewardAmount) {
            this.rewardAmount = rewardAmount;
        }

        public void setRewardType(String rewardType) {
            this.rewardType = rewardType;
        }

        public void setShowTomorrow(boolean showTomorrow) {
            this.showTomorrow = showTomorrow;
        }

        public void setShowType(String showType) {
            this.showType = showType;
        }

        /**
         * A String, unlike the int rewards in HomeTaskModel.DaySignInfo.
         */
        private String rewardAmount;

        private String rewardType;
    }
}
