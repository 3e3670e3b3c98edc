package com.albevo.player.v2.business.config;

/** The cycle reward of the listening-time reward: its kind and reward type, progress towards the total, and where it links to. */
public class TimeRewardConfig {
    private int type;
    private int rewardType;
    private String progress;
    private String total;
    private String link;
    private String jumpUrl;
    /** What the cycle reward pays (the server's cycle_reward), as sent. */
    private String code;

    public int getType() {
        return type;
    }

    public int getRewardType() {
        return rewardType;
    }

    public String getProgress() {
        return progress;
    }

    public String getTotal() {
        return total;
    }

    public String getLink() {
        return link;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    private int adShowRefresh;
    private int autoCloseSeconds;
    private long avoidAdMills;
    private int countDownSeconds;
    private int dayShowLimit;

    public void setAdShowRefresh(int adShowRefresh) {
        this.adShowRefresh = adShowRefresh;
    }

    public void setAutoCloseSeconds(int autoCloseSeconds) {
        this.autoCloseSeconds = autoCloseSeconds;
    }

    public void setAvoidAdMills(long avoidAdMills) {
        this.avoidAdMills = avoidAdMills;
    }

    public void setCountDownSeconds(int countDownSeconds) {
        this.countDownSeconds = countDownSeconds;
    }

    public void setDayShowLimit(int dayShowLimit) {
        this.dayShowLimit = dayShowLimit;
    }
}
