/*
 * A mutable holder for one pop window: its type, sort order, description, daily times and
 * remaining validity, plus one slot for each kind of window content. The content slots cover music
 * reward, video task, offline reward, three sign-in variants, global red packet, first window, two
 * invite code models and an auto list. A caller sets the slots that apply through setters, and any
 * slot left unset stays null. H5Provider.getDialogWindow returns this type.
 */
package com.albevo.player.v2.business.h5.model;

public class PopWindowConfig {

    /**
     * 弹出窗口的类型
     */
    private String windowType;

    /**
     * 排序
     */
    private int sort;

    /**
     * 描述
     */
    private String windowDesc;

    /**
     * An int that starts at 0 and changes only through setDailyTimes.
     */
    private int dailyTimes;


    /**
     * 弹窗剩余有效期
     */
    private int expireTime;

    /**
     * 音乐领金币奖励
     */
    private MusicRewardWindowModel listenMusicRewardWindowModel;

    /**
     * This slot holds the same RewardAdModel2 type that H5Provider.getVideoTaskModel returns, and
     * it is written through setVideoTaskModel.
     */
    private RewardAdModel2 videoTaskModel;

    /**
     * Nothing in this class enforces that only one content slot is set, so several getters can
     * return non-null values at the same time.
     */
    private TaskRewardModel offlineModel;
    private NewPersonSignInModel newPersonSignInModel;
    private SignTaskModel signInModel;
    /**
     * This slot holds the same TaskRewardModel2 type that H5Provider.getSignInNewModel returns.
     */
    private TaskRewardModel2 signInNewModel;
    private GlobalRedPackageModel globalRedPackage;
    private FirstWindowModel firstWindow;
    /**
     * 新人邀请码，输入弹窗
     */
    private InviteCodeModel newUserInviteCodeNoBindModel;

    private InviteInfoModel newUserInviteCodeBindModel;


    /**
     * The only boolean in the class. It starts false and is read through isFillInviteCode.
     */
    private boolean fillInviteCode = false;

    /**
     * Accepts the item list built by AutoListPopWindowModel and stays null until
     * setAutoListPopWindowModel runs.
     */
    private AutoListPopWindowModel autoListPopWindowModel;

    public void setSignInNewModel(TaskRewardModel2 signInNewModel) {
        this.signInNewModel = signInNewModel;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setWindowDesc(String windowDesc) {
        this.windowDesc = windowDesc;
    }

    public void setWindowType(String windowType) {
        this.windowType = windowType;
    }

    public AutoListPopWindowModel getAutoListPopWindowModel() {
        return autoListPopWindowModel;
    }

    public int getDailyTimes() {
        return dailyTimes;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public RewardAdModel2 getVideoTaskModel() {
        return videoTaskModel;
    }

    public MusicRewardWindowModel getListenMusicRewardWindowModel() {
        return listenMusicRewardWindowModel;
    }

    public NewPersonSignInModel getNewPersonSignInModel() {
        return newPersonSignInModel;
    }

    public InviteInfoModel getNewUserInviteCodeBindModel() {
        return newUserInviteCodeBindModel;
    }

    public InviteCodeModel getNewUserInviteCodeNoBindModel() {
        return newUserInviteCodeNoBindModel;
    }

    public TaskRewardModel getOfflineModel() {
        return offlineModel;
    }

    public SignTaskModel getSignInModel() {
        return signInModel;
    }

    public TaskRewardModel2 getSignInNewModel() {
        return signInNewModel;
    }

    public int getSort() {
        return sort;
    }

    public String getWindowDesc() {
        return windowDesc;
    }

    public String getWindowType() {
        return windowType;
    }

    public boolean isFillInviteCode() {
        return fillInviteCode;
    }

    public void setAutoListPopWindowModel(AutoListPopWindowModel autoListPopWindowModel) {
        this.autoListPopWindowModel = autoListPopWindowModel;
    }

    public void setDailyTimes(int dailyTimes) {
        this.dailyTimes = dailyTimes;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public void setFillInviteCode(boolean fillInviteCode) {
        this.fillInviteCode = fillInviteCode;
    }

    public void setVideoTaskModel(RewardAdModel2 h5ImpressForVideoModelTaskV3) {
        this.videoTaskModel = h5ImpressForVideoModelTaskV3;
    }

    public void setListenMusicRewardWindowModel(MusicRewardWindowModel listenMusicRewardWindowModel) {
        this.listenMusicRewardWindowModel = listenMusicRewardWindowModel;
    }

    public void setNewPersonSignInModel(NewPersonSignInModel newPersonSignInModel) {
        this.newPersonSignInModel = newPersonSignInModel;
    }

    public void setNewUserInviteCodeBindModel(InviteInfoModel newUserInviteCodeBindModel) {
        this.newUserInviteCodeBindModel = newUserInviteCodeBindModel;
    }

    public void setNewUserInviteCodeNoBindModel(InviteCodeModel newUserInviteCodeNoBindModel) {
        this.newUserInviteCodeNoBindModel = newUserInviteCodeNoBindModel;
    }

    public void setOfflineModel(TaskRewardModel offlineModel) {
        this.offlineModel = offlineModel;
    }

    public void setSignInModel(SignTaskModel signInModel) {
        this.signInModel = signInModel;
    }

    public void setGlobalRedPackage(GlobalRedPackageModel globalRedPackage) {
        this.globalRedPackage = globalRedPackage;
    }

    public void setFirstWindow(FirstWindowModel firstWindow) {
        this.firstWindow = firstWindow;
    }
}
