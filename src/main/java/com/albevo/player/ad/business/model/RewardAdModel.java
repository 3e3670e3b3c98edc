/*
 * Holds one reward video ad as the business layer builds it from an albevo ad plan: video and
 * cover, texts, the bottom and completion buttons, the jump settings, plan and seller ids, and the
 * requesting position. It implements Parcelable so it can be passed between Android components.
 * writeToParcel and the Parcel constructor must stay in step, since fields are read back purely by
 * order. Fields are filled through setters after the no-argument constructor.
 */
package com.albevo.player.ad.business.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RewardAdModel implements Parcelable {

    public static final String TARGET_URL  = "target_url";
    public static final String DOWNLOAD_APP  = "download_app";

    private String videoUrl;
    private String cover;

    /**
     * getRewardAd also copies the material's showId into materialId, so both fields hold the same
     * value.
     */
    private String showId;
    /**
     * Set from the plan's ad type by getRewardAd. It travels in the parcel after appPosition.
     */
    private String adSource;

    //底部按钮类型
    private String bottomBtnType;
    /**
     * bottomBtnType, bottomBtnText and bottomBtnLink are all taken from the material's ad view
     * button.
     */
    private String bottomBtnText;
    private String bottomBtnLink;
    //完成按钮类型
    private String completeBtnType;
    /**
     * completeBtnType, completeBtnTxt and completeBtnLink, together with completeDesc, are taken
     * from the material's ad view info.
     */
    private String completeBtnTxt;
    private String completeBtnLink;

    private String logo;
    private String title;
    private String desc;
    /**
     * isJump and jumpTime are ints copied as-is from the material's ad info, and no range is
     * enforced here.
     */
    private int isJump;
    private int jumpTime;

    //计划id
    private String planId;
    //计划名
    private String planName;

    //卖家id
    private String sellerId;
    private String materialId;

    //appPosition
    private String appPosition;
    //完成页描述
    private String completeDesc;


    //视频时长
    private long videoTime;


    /**
     * Used by AdBusinessImpl.getRewardAd, which then sets each field. Any field left unset stays
     * null or 0.
     */
    public RewardAdModel() {
    }

    @Override
    public int describeContents() {
        // A value of 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Writes 22 values in a fixed order that differs from the declaration order. The Parcel
     * constructor reads them back in exactly this order, so adding, removing or moving a field
     * means changing both places at the same position; otherwise every later value is read into
     * the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.videoUrl);
        dest.writeString(this.cover);
        dest.writeString(this.showId);
        dest.writeString(this.bottomBtnType);
        dest.writeString(this.bottomBtnText);
        dest.writeString(this.bottomBtnLink);
        dest.writeString(this.logo);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.completeBtnType);
        dest.writeString(this.completeBtnTxt);
        dest.writeString(this.completeBtnLink);
        dest.writeString(this.completeDesc);
        dest.writeString(this.planId);
        dest.writeString(this.planName);
        // The long and the two ints must be read with readLong and readInt at the same spots,
        // because a type mismatch shifts the position of everything after it.
        dest.writeLong(this.videoTime);
        dest.writeInt(this.isJump);
        dest.writeInt(this.jumpTime);
        dest.writeString(this.appPosition);
        dest.writeString(this.adSource);
        dest.writeString(this.sellerId);
        dest.writeString(this.materialId);
    }

    /**
     * Mirrors writeToParcel. Null strings round-trip as null, because writeString and readString
     * both accept null.
     */
    protected RewardAdModel(Parcel in) {
        this.videoUrl = in.readString();
        this.cover = in.readString();
        this.showId = in.readString();
        this.bottomBtnType = in.readString();
        this.bottomBtnText = in.readString();
        this.bottomBtnLink = in.readString();
        this.logo = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.completeBtnType = in.readString();
        this.completeBtnTxt = in.readString();
        this.completeBtnLink = in.readString();
        this.completeDesc = in.readString();
        this.planId = in.readString();
        this.planName = in.readString();
        this.videoTime = in.readLong();
        this.isJump = in.readInt();
        this.jumpTime = in.readInt();
        this.appPosition = in.readString();
        this.adSource = in.readString();
        this.sellerId = in.readString();
        this.materialId = in.readString();
    }

    /**
     * Android uses this static field, which must be named CREATOR, to rebuild instances from a
     * Parcel and to allocate arrays of them.
     */
    public static final Parcelable.Creator<RewardAdModel> CREATOR = new Parcelable.Creator<RewardAdModel>() {
        @Override
        public RewardAdModel createFromParcel(Parcel source) {
            return new RewardAdModel(source);
        }

        @Override
        public RewardAdModel[] newArray(int size) {
            return new RewardAdModel[size];
        }
    };

    public void setBottomBtnText(String bottomBtnText) {
        this.bottomBtnText = bottomBtnText;
    }

    public void setBottomBtnType(String bottomBtnType) {
        this.bottomBtnType = bottomBtnType;
    }

    public void setCompleteBtnLink(String completeBtnLink) {
        this.completeBtnLink = completeBtnLink;
    }

    public void setCompleteBtnTxt(String completeBtnTxt) {
        this.completeBtnTxt = completeBtnTxt;
    }

    public void setCompleteBtnType(String completeBtnType) {
        this.completeBtnType = completeBtnType;
    }

    public void setCompleteDesc(String completeDesc) {
        this.completeDesc = completeDesc;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIsJump(int isJump) {
        this.isJump = isJump;
    }

    public void setJumpTime(int jumpTime) {
        this.jumpTime = jumpTime;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoTime(long videoTime) {
        this.videoTime = videoTime;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getAppPosition() {
        return appPosition;
    }

    public String getBottomBtnLink() {
        return bottomBtnLink;
    }

    public String getBottomBtnText() {
        return bottomBtnText;
    }

    public String getBottomBtnType() {
        return bottomBtnType;
    }

    public String getCompleteBtnLink() {
        return completeBtnLink;
    }

    public String getCompleteBtnTxt() {
        return completeBtnTxt;
    }

    public String getCompleteBtnType() {
        return completeBtnType;
    }

    public String getCompleteDesc() {
        return completeDesc;
    }

    public String getCover() {
        return cover;
    }

    public String getDesc() {
        return desc;
    }

    public int getIsJump() {
        return isJump;
    }

    public int getJumpTime() {
        return jumpTime;
    }

    public String getLogo() {
        return logo;
    }

    public String getMaterialId() {
        return materialId;
    }

    public String getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getShowId() {
        return showId;
    }

    public String getTitle() {
        return title;
    }

    public long getVideoTime() {
        return videoTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setAppPosition(String appPosition) {
        this.appPosition = appPosition;
    }

    public void setBottomBtnLink(String bottomBtnLink) {
        this.bottomBtnLink = bottomBtnLink;
    }
}
