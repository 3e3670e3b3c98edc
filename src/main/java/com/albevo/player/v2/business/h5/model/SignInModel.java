package com.albevo.player.v2.business.h5.model;

import java.util.ArrayList;
import java.util.List;

import app.model.MultiValue;
import app.model.SourceSlot;
import app.model.reward.SignInWindow;

/**
 * The sign-in card of the task page: the day signed today, the next day to sign, the tips, the
 * extend task that doubles the reward (if any) and the row of days.
 */
public class SignInModel implements MultiValue {
    private String todaySignInDay;
    private int nextDay;
    private String tips;
    private boolean hasExtendTask;
    private String taskRecordId;
    private String taskDesc;
    private String taskType;
    private List<SourceSlot> days = new ArrayList<>();

    /** From the horizontal sign-in window of the task home: the days signed and the day expected next. */
    public static SignInModel buildFromEntity(SignInWindow entity) {
        SignInModel model = new SignInModel();
        model.todaySignInDay = String.valueOf(entity.signDay);
        model.nextDay = entity.expectDay;
        return model;
    }

    public String getTodaySignInDay() {
        return todaySignInDay;
    }

    public void setTodaySignInDay(String todaySignInDay) {
        this.todaySignInDay = todaySignInDay;
    }

    public int getNextDay() {
        return nextDay;
    }

    public void setNextDay(int nextDay) {
        this.nextDay = nextDay;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public boolean isHasExtendTask() {
        return hasExtendTask;
    }

    public void setHasExtendTask(boolean hasExtendTask) {
        this.hasExtendTask = hasExtendTask;
    }

    public String getTaskRecordId() {
        return taskRecordId;
    }

    public void setTaskRecordId(String taskRecordId) {
        this.taskRecordId = taskRecordId;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public List<SourceSlot> getDays() {
        return days;
    }

    public void setDays(List<SourceSlot> days) {
        this.days = days;
    }

    /** A day of the sign-in row: its reward, and whether it is signed or today. */
    public static class DayModel implements MultiValue {
        private int day;
        private String rewardAmount;
        private String rewardType;
        private String showType;
        private boolean signed;
        private boolean today;

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public String getRewardAmount() {
            return rewardAmount;
        }

        public void setRewardAmount(String rewardAmount) {
            this.rewardAmount = rewardAmount;
        }

        public String getRewardType() {
            return rewardType;
        }

        public void setRewardType(String rewardType) {
            this.rewardType = rewardType;
        }

        public String getShowType() {
            return showType;
        }

        public void setShowType(String showType) {
            this.showType = showType;
        }

        public boolean isSigned() {
            return signed;
        }

        public void setSigned(boolean signed) {
            this.signed = signed;
        }

        public boolean isToday() {
            return today;
        }

        public void setToday(boolean today) {
            this.today = today;
        }
    }
}
