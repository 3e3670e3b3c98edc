/*
 * Turns a server time-reward entity into a model stamped with its local creation time. It converts
 * the TTL to milliseconds and copies the optional cycle and video sub-configurations into their
 * own objects. Most reads go through alias getters that return the same few fields under different
 * names. The status constants and state constants are separate sets that both reuse the values 0
 * and 1, and the string keys name reward events.
 */
package com.albevo.player.v2.business.config.model;

import androidx.annotation.NonNull;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import com.albevo.player.v2.business.config.TimeRewardConfig;
import com.albevo.player.v2.repository.config.data.TimeRewardInfo;

public class TimeRewardModel {
    /**
     * Values stored in status. The state constants below are a distinct set, even though 0 and 1
     * coincide.
     */
    public static final int STATUS_OFF = 0;
    public static final int STATUS_ON = 1;

    public static final int STATE_IDLE = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_RUNNING = 2;
    public static final int STATE_FINISHED = 3;

    public static final String TIME_REWARD_FINISH_COUNT_DOWN = "timeRewardFinishCountDown";
    public static final String VIDEO_REWARD_HOME_KEY = "time_video_reward_home_time_reward";
    public static final String CYCLE_REWARD_HOME_KEY = "time_cycle_reward_home_time_reward";

    public static final String CLICK_REWARD_HOME_KEY = "click_reward_home_time_reward";

    private int rewardCoin;
    /**
     * Lifetime in milliseconds. Together with createTime, it gives an end time of createTime +
     * ttlMillis.
     */
    private long ttlMillis;
    private long createTime;
    private String hourOfDay;
    private int status;
    private boolean isNew;
    private int abGroup;

    private AdInfoModel videoReward;
    private TimeRewardConfig cycleReward;


    public static TimeRewardModel fromEntity(@NonNull TimeRewardInfo entity) {
        TimeRewardModel res = new TimeRewardModel();
        res.rewardCoin = entity.rewardCoin;
        // ttl is in seconds. Multiplying by 1000L widens to long first, so 3,000,000 seconds, for
        // example, gives 3,000,000,000 ms without int overflow.
        res.ttlMillis = entity.ttl * 1000L;
        // createTime is the local clock at conversion time, not a server time, so rebuilding the
        // model restarts the window.
        res.createTime = System.currentTimeMillis();
        // local wall-clock hour of the creation time
        long msLocal = res.createTime + TimeZone.getDefault().getOffset(res.createTime);
        // For example, at 01:30 UTC in a UTC+8 zone, msLocal lands at 09:30. The hour count modulo
        // 24 is then 9, and the string is "9", without zero padding.
        res.hourOfDay = String.valueOf(TimeUnit.MILLISECONDS.toHours(msLocal) % 24);
        res.status = entity.status;
        res.isNew = entity.isNew;
        res.abGroup = entity.uiAb;
        // A missing cycle block leaves cycleReward null, and getConfig, getCycleReward and
        // getDetail then return null.
        if (entity.cycleInfo != null) {
            TimeRewardConfig cycleInfo = new TimeRewardConfig();
            cycleInfo.setAdShowRefresh(entity.cycleInfo.getAdShowRefresh());
            cycleInfo.setAutoCloseSeconds(entity.cycleInfo.getAutoCloseSeconds());
            cycleInfo.setAvoidAdMills(entity.cycleInfo.getAvoidAdMills());
            cycleInfo.setCountDownSeconds(entity.cycleInfo.getCountDownSeconds());
            cycleInfo.setDayShowLimit(entity.cycleInfo.getDayShowLimit());
            // The code is taken from the entity's cycle reward getter.
            cycleInfo.setCode(entity.cycleInfo.getCycleReward());
            res.cycleReward = cycleInfo;
        }
        // Likewise, a missing video block leaves videoReward null.
        if (entity.video != null) {
            AdInfoModel videoReward = new AdInfoModel();
            videoReward.setAdGroupId(entity.video.getAdGroupId());
            videoReward.setAdReward(entity.video.getAdReward());
            videoReward.setBusinessName(entity.video.getBusinessName());
            videoReward.setOverBusinessName(entity.video.getOverBusinessName());
            videoReward.setParamExt(entity.video.getParamExt());
            res.videoReward = videoReward;
        }
        return res;
    }

    /**
     * getStartTime and getCreateTime return createTime, while getDuration and getTtlMillis return
     * ttlMillis.
     */
    public long getStartTime() {
        return createTime;
    }

    public long getDuration() {
        return ttlMillis;
    }

    /** The new UI of the reward (the ui_ab group 1). */
    public boolean isNewStyle() {
        return abGroup == 1;
    }

    public int getRewardAmount() {
        return rewardCoin;
    }

    public TimeRewardConfig getConfig() {
        return cycleReward;
    }

    /**
     * getState returns status, the same as getStatus.
     */
    public int getState() {
        return status;
    }

    public long getTtlMillis() {
        return ttlMillis;
    }

    public TimeRewardConfig getCycleReward() {
        return cycleReward;
    }

    public TimeRewardConfig getDetail() {
        return cycleReward;
    }

    /**
     * getAmount, getRewardAmount and getRewardCoin all return rewardCoin.
     */
    public int getAmount() {
        return rewardCoin;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getRewardCoin() {
        return rewardCoin;
    }

    public int getStatus() {
        return status;
    }

    public String getHourOfDay() {
        return hourOfDay;
    }

    public AdInfoModel getVideoReward() {
        return videoReward;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVideoReward(AdInfoModel videoReward) {
        this.videoReward = videoReward;
    }

    public static class AdInfoModel {
        private int adGroupId;
        private int adReward;
        private String businessName;
        private String overBusinessName;
        private String paramExt;

        public int getAdGroupId() {
            return adGroupId;
        }

        /**
         * Aliases: getRewardAmount returns adReward, and getVideoOverBusinessName returns
         * overBusinessName.
         */
        public int getRewardAmount() {
            return getAdReward();
        }

        public String getVideoOverBusinessName() {
            return getOverBusinessName();
        }

        public int getAdReward() {
            return adReward;
        }

        public String getBusinessName() {
            return businessName;
        }

        public String getOverBusinessName() {
            return overBusinessName;
        }

        public String getParamExt() {
            return paramExt;
        }

        public void setAdGroupId(int adGroupId) {
            this.adGroupId = adGroupId;
        }

        public void setAdReward(int adReward) {
            this.adReward = adReward;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public void setOverBusinessName(String overBusinessName) {
            this.overBusinessName = overBusinessName;
        }

        public void setParamExt(String paramExt) {
            this.paramExt = paramExt;
        }
    }
}
