/*
 * Groups the home page's global task and sign-in state into one MultiValue. SignInfo.fromEntity
 * converts a HomeTaskEntity.SignInfoEntity in three steps. It copies the scalar fields, converts
 * the video ad config and today's entry only when the entity has them, and turns the sign list
 * into DaySignInfo objects in the same order. DaySignInfo.fromEntity does the per-day copy, for
 * both today's entry and each list item. globalTask is filled only through its setter.
 */
package com.albevo.player.v2.business.h5.model;

import util.ListUtils;
import app.model.MultiValue;
import com.albevo.player.v2.repository.h5.data.HomeTaskEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Both parts start null and are attached by their setters. Nothing here requires both to be
 * present.
 */
public class HomeTaskModel implements MultiValue {

    public GlobalTaskModel getGlobalTask() {
        return globalTask;
    }

    public SignInfo getSignInfo() {
        return signInfo;
    }

    public void setGlobalTask(GlobalTaskModel globalTaskModel) {
        this.globalTask = globalTaskModel;
    }

    public void setSignInfo(SignInfo signInfo) {
        this.signInfo = signInfo;
    }

    private GlobalTaskModel globalTask;

    private SignInfo signInfo;

    /**
     * Sign-in state: scalar counters, two business names, an optional video ad config, today's
     * entry and the list of days.
     */
    public static class SignInfo {

        /**
         * Null when the source entity had no video model, so readers must check before use.
         */
        private AdConfigModel videoModel;

        public AdConfigModel getVideoModel() {
            return videoModel;
        }

        public void setVideoModel(AdConfigModel videoModel) {
            this.videoModel = videoModel;
        }

        private int todayReward;

        private int today;

        private int rewardCount;

        private int canSign;

        private int signType;

        private String businessName;

        private String overBusinessName;

        public String getBusinessName() {
            return businessName;
        }

        public int getCanSign() {
            return canSign;
        }

        public List<DaySignInfo> getSignList() {
            return signList;
        }

        public String getOverBusinessName() {
            return overBusinessName;
        }

        public int getRewardCount() {
            return rewardCount;
        }

        public int getSignType() {
            return signType;
        }

        public int getToday() {
            return today;
        }

        public DaySignInfo getTodayInfo() {
            return todayInfo;
        }

        public int getTodayReward() {
            return todayReward;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public void setCanSign(int canSign) {
            this.canSign = canSign;
        }

        public void setSignList(List<DaySignInfo> signList) {
            this.signList = signList;
        }

        public void setOverBusinessName(String overBusinessName) {
            this.overBusinessName = overBusinessName;
        }

        public void setRewardCount(int rewardCount) {
            this.rewardCount = rewardCount;
        }

        public void setSignType(int signType) {
            this.signType = signType;
        }

        public void setToday(int today) {
            this.today = today;
        }

        public void setTodayInfo(DaySignInfo todayInfo) {
            this.todayInfo = todayInfo;
        }

        public void setTodayReward(int todayReward) {
            this.todayReward = todayReward;
        }

        /**
         * Built by its own DaySignInfo.fromEntity call, so it is a separate object from any item
         * in signList, even when both describe the same day.
         */
        private DaySignInfo todayInfo;

        /**
         * Stays null, not an empty list, when the entity's sign list is empty, so callers must
         * check for null.
         */
        private List<DaySignInfo> signList;


        /**
         * One day's sign-in state: the plain reward and status, the video-sign flag with its
         * reward and status, and the miss status.
         */
        public static class DaySignInfo {
            private int hasVideoSign;

            private String videoSignRewardType;

            private int videoSignReward;

            private int day;

            private String signRewardType;

            private int signReward;

            private int signStatus;

            private int signMissStatus;

            private int videoSignStatus;

            public int getDay() {
                return day;
            }

            public int getHasVideoSign() {
                return hasVideoSign;
            }

            public int getSignMissStatus() {
                return signMissStatus;
            }

            public int getSignReward() {
                return signReward;
            }

            public String getSignRewardType() {
                return signRewardType;
            }

            public int getSignStatus() {
                return signStatus;
            }

            public int getVideoSignReward() {
                return videoSignReward;
            }

            public String getVideoSignRewardType() {
                return videoSignRewardType;
            }

            public int getVideoSignStatus() {
                return videoSignStatus;
            }

            public void setDay(int day) {
                this.day = day;
            }

            public void setHasVideoSign(int hasVideoSign) {
                this.hasVideoSign = hasVideoSign;
            }

            public void setSignMissStatus(int signMissStatus) {
                this.signMissStatus = signMissStatus;
            }

            public void setSignReward(int signReward) {
                this.signReward = signReward;
            }

            public void setSignRewardType(String signRewardType) {
                this.signRewardType = signRewardType;
            }

            public void setSignStatus(int signStatus) {
                this.signStatus = signStatus;
            }

            public void setVideoSignReward(int videoSignReward) {
                this.videoSignReward = videoSignReward;
            }

            public void setVideoSignRewardType(String videoSignRewardType) {
                this.videoSignRewardType = videoSignRewardType;
            }

            public void setVideoSignStatus(int videoSignStatus) {
                this.videoSignStatus = videoSignStatus;
            }

            /**
             * Copies nine fields one to one into a new object, with no value checked or mapped.
             * The entity must be non-null, since its getters are called directly.
             */
            public static DaySignInfo fromEntity(HomeTaskEntity.SignListEntity entity) {
                DaySignInfo signInfo = new DaySignInfo();
                signInfo.setSignRewardType(entity.getSignRewardType());
                signInfo.setSignReward(entity.getSignReward());
                signInfo.setHasVideoSign(entity.getHasVideoSign());
                signInfo.setVideoSignRewardType(entity.getVideoSignRewardType());
                signInfo.setVideoSignReward(entity.getVideoSignReward());
                signInfo.setDay(entity.getDay());
                signInfo.setSignStatus(entity.getSignStatus());
                signInfo.setVideoSignStatus(entity.getVideoSignStatus());
                signInfo.setSignMissStatus(entity.getSignMissStatus());
                return signInfo;
            }
        }

        /**
         * Builds a new SignInfo from a non-null entity. The scalars are copied first, then each of
         * the three optional parts only when present, so any absent part leaves its field null.
         * For example, take an entity with a video model, no today entry and a seven-day list. It
         * yields videoModel set, todayInfo null, and a seven-item signList in the entity's order.
         */
        public static SignInfo fromEntity(HomeTaskEntity.SignInfoEntity entity) {
            SignInfo model = new SignInfo();
            model.setTodayReward(entity.getTodayReward());
            model.setToday(entity.getToday());
            model.setRewardCount(entity.getRewardCount());
            model.setCanSign(entity.getCanSign());
            model.setSignType(entity.getSignType());
            model.setBusinessName(entity.getBusinessName());
            model.setOverBusinessName(entity.getOverBusinessName());
            // AdConfigModel.fromEntity is reached only with a non-null video entity.
            if (entity.getVideoModel() != null) {
                model.setVideoModel(AdConfigModel.fromEntity(entity.getVideoModel()));
            }
            if (entity.getTodayInfo() != null) {
                model.setTodayInfo(DaySignInfo.fromEntity(entity.getTodayInfo()));
            }
            // When isNotEmpty reports false, setSignList is skipped and signList stays null.
            if (ListUtils.isNotEmpty(entity.getSignList())) {
                // A fresh list, so later changes to the entity's list do not reach the model.
                List<DaySignInfo> list = new ArrayList<>();
                for (HomeTaskEntity.SignListEntity item : entity.getSignList()) {
                    list.add(DaySignInfo.fromEntity(item));
                }
                model.setSignList(list);
            }
            return model;
        }
    }

}
