/*
 * Holds one task entry as a MultiValue: display text, links, reward and cycle settings, plus an
 * optional SpecialTask. The SpecialTask describes staged video progress and the ad to play. The
 * outer class only stores values through getters and setters; nothing is derived or checked.
 * SpecialTask exposes its ad twice, under getAd and getAdConfig, and its reward twice, under
 * getAdReward and getReward. AdConfig returns mid again as getGroupId, so callers using either
 * naming read the same fields.
 */
package com.albevo.player.v2.business.h5.model;

import app.model.MultiValue;

import java.util.List;

/**
 * Defaults apply until a setter runs: numbers 0, booleans false, and strings, sdkParam and special
 * null.
 */
public class TaskModel2 implements MultiValue {

    private boolean needLogin;

    public boolean isNeedLogin() {
        return needLogin;
    }

    private String taskType;

    private String tabImg;

    private String title;

    private String buttonLink;

    private String bannerType;

    public String getBannerType() {
        return bannerType;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getButtonLink() {
        return buttonLink;
    }

    public String getButtonTxt() {
        return buttonTxt;
    }

    public int getFinishShow() {
        return finishShow;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getOverBusinessName() {
        return overBusinessName;
    }

    public int getParentType() {
        return parentType;
    }

    public int getProgressStatus() {
        return progressStatus;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardTxt() {
        return rewardTxt;
    }

    public String getRewardType() {
        return rewardType;
    }

    /**
     * Typed as Object, so callers must cast to whatever concrete type was stored through
     * setSdkParam.
     */
    public Object getSdkParam() {
        return sdkParam;
    }

    public String getShowRewardType() {
        return showRewardType;
    }

    /**
     * Null unless setSpecial was called, so readers of special progress must check for it.
     */
    public SpecialTask getSpecial() {
        return special;
    }

    public long getStayRewardTime() {
        return stayRewardTime;
    }

    public String getSubType() {
        return subType;
    }

    public String getTabImg() {
        return tabImg;
    }

    public int getTabType() {
        return tabType;
    }

    public String getTargetValue() {
        return targetValue;
    }

    public String getTaskBelong() {
        return taskBelong;
    }

    public String getTaskCycle() {
        return taskCycle;
    }

    public int getTaskCycleValue() {
        return taskCycleValue;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public long getTaskId() {
        return taskId;
    }

    public int getTaskSort() {
        return taskSort;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getTaskValue() {
        return taskValue;
    }

    public String getThirdPartName() {
        return thirdPartName;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDisclaimer() {
        return disclaimer;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public void setButtonLink(String buttonLink) {
        this.buttonLink = buttonLink;
    }

    public void setButtonTxt(String buttonTxt) {
        this.buttonTxt = buttonTxt;
    }

    public void setDisclaimer(boolean disclaimer) {
        this.disclaimer = disclaimer;
    }

    public void setFinishShow(int finishShow) {
        this.finishShow = finishShow;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public void setOverBusinessName(String overBusinessName) {
        this.overBusinessName = overBusinessName;
    }

    public void setParentType(int parentType) {
        this.parentType = parentType;
    }

    public void setProgressStatus(int progressStatus) {
        this.progressStatus = progressStatus;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setRewardTxt(String rewardTxt) {
        this.rewardTxt = rewardTxt;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public void setSdkParam(Object sdkParam) {
        this.sdkParam = sdkParam;
    }

    public void setShowRewardType(String showRewardType) {
        this.showRewardType = showRewardType;
    }

    public void setSpecial(SpecialTask special) {
        this.special = special;
    }

    public void setStayRewardTime(long stayRewardTime) {
        this.stayRewardTime = stayRewardTime;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setTabImg(String tabImg) {
        this.tabImg = tabImg;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }

    public void setTaskBelong(String taskBelong) {
        this.taskBelong = taskBelong;
    }

    public void setTaskCycle(String taskCycle) {
        this.taskCycle = taskCycle;
    }

    public void setTaskCycleValue(int taskCycleValue) {
        this.taskCycleValue = taskCycleValue;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setTaskSort(int taskSort) {
        this.taskSort = taskSort;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setTaskValue(String taskValue) {
        this.taskValue = taskValue;
    }

    public void setThirdPartName(String thirdPartName) {
        this.thirdPartName = thirdPartName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String businessName;

    private String subType;

    private int rewardAmount;

    private String rewardTxt;

    private int progressStatus;

    private String taskDesc;

    private String buttonTxt;

    private int taskSort;

    private String taskBelong;

    private long taskId;

    private int linkType;

    private SpecialTask special;

    private String overBusinessName;

    private String rewardType;

    private int parentType;

    private Object sdkParam;

    private String targetValue;

    private int finishShow;

    private String thirdPartName;

    private String taskValue;

    private String showRewardType;

    private boolean disclaimer;

    private String taskCycle;

    private long stayRewardTime;

    private int taskCycleValue;

    private int tabType;

    /**
     * Staged progress for a special task: an overall progressStatus, the list of SpecialProgress
     * stages, the current video count videoNow, and the ad with its reward amount.
     */
    public static class SpecialTask {

        public int getProgressStatus() {
            return progressStatus;
        }

        public List<SpecialProgress> getSpecialProgress() {
            return specialProgress;
        }

        private int progressStatus;

        /**
         * Null until setSpecialProgress is called. The list is stored as given, so later changes
         * to the caller's list show through here.
         */
        private List<SpecialProgress> specialProgress;

        /**
         * One stage of a special task: its id, coin reward, videoNum and status, all as set by the
         * caller.
         */
        public static class SpecialProgress {
            private int id;

            private int coin;

            private int videoNum;

            private int status;

            public void setCoin(int coin) {
                this.coin = coin;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setVideoNum(int videoNum) {
                this.videoNum = videoNum;
            }

            public int getCoin() {
                return coin;
            }

            public int getId() {
                return id;
            }

            public int getStatus() {
                return status;
            }

            public int getVideoNum() {
                return videoNum;
            }
        }

        public void setProgressStatus(int progressStatus) {
            this.progressStatus = progressStatus;
        }

        public void setSpecialProgress(List<SpecialProgress> specialProgress) {
            this.specialProgress = specialProgress;
        }

        /**
         * videoNow is only stored and returned. Nothing in this class compares it with the stages'
         * videoNum values.
         */
        public void setVideoNow(int videoNow) {
            this.videoNow = videoNow;
        }

        private int videoNow;

        /**
         * Read by both getAdReward and getReward, so setting it once updates both.
         */
        private int adReward;

        public int getAdReward() {
            return adReward;
        }

        /**
         * Returns the same object as getAdConfig; null until setAd is called.
         */
        public AdConfig getAd() {
            return ad;
        }

        /** The ad and the reward, under the names the task dialog reads. */
        public AdConfig getAdConfig() {
            return ad;
        }

        /**
         * Alias of getAdReward over the same field.
         */
        public int getReward() {
            return adReward;
        }

        public String getBusinessName() {
            return businessName;
        }

        public String getOverBusinessName() {
            return overBusinessName;
        }

        public int getVideoNow() {
            return videoNow;
        }

        private String businessName;

        private String overBusinessName;

        private AdConfig ad;

        public void setAd(AdConfig ad) {
            this.ad = ad;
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

        /**
         * Ad request settings: mid, which is also returned by getGroupId, and paramExt.
         */
        public static class AdConfig {
            private int mid;

            /**
             * Kept as a raw string and not parsed here, unlike the JSONObject that GlobalTaskModel
             * builds from its paramExt.
             */
            private String paramExt;

            /**
             * Same value as getGroupId.
             */
            public int getMid() {
                return mid;
            }

            /** The ad group the video is requested with: the mid. */
            public int getGroupId() {
                return mid;
            }

            public String getParamExt() {
                return paramExt;
            }

            public void setMid(int mid) {
                this.mid = mid;
            }

            public void setParamExt(String paramExt) {
                this.paramExt = paramExt;
            }
        }
    }
}
