package com.albevo.player.v2.business.h5.model;

import com.albevo.player.v2.repository.h5.data.SignInInfo;

import app.model.MultiValue;

/**
 * The returning-user card of the task page: its sign-in state and the first returning-user task
 * (null when there is none).
 */
public class RegressModel implements MultiValue {
    private GlobalTaskModel globalTask;
    private SignInfo signInfo;

    public GlobalTaskModel getGlobalTask() {
        return globalTask;
    }

    public void setGlobalTask(GlobalTaskModel globalTask) {
        this.globalTask = globalTask;
    }

    public SignInfo getSignInfo() {
        return signInfo;
    }

    public void setSignInfo(SignInfo signInfo) {
        this.signInfo = signInfo;
    }

    /** The returning user's sign-in: the day signed today, the next day to sign and the tip text. */
    public static class SignInfo {
        private String todaySignInDay;
        private int nextDay;
        private String tips;

        public String getTodaySignInDay() {
            return todaySignInDay;
        }

        public int getNextDay() {
            return nextDay;
        }

        public String getTips() {
            return tips;
        }

        public static SignInfo fromEntity(SignInInfo entity) {
            SignInfo info = new SignInfo();
            info.todaySignInDay = entity.todaySignInDay;
            info.nextDay = entity.nextDay;
            info.tips = entity.tips;
            return info;
        }
    }
}
