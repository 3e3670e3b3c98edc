/*
 * Profile response data that can be passed between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must handle the same 25 values in the same order: 15 strings, the
 * followed byte, 7 strings, the vip byte, then musicianTagIcon. vipJumpUrl, musicalNoteBalance,
 * notes and fakeMan are not written, so they come back as null or false after a round trip. Counts
 * such as fans and likes are kept as strings.
 */
package com.albevo.player.mine.login.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.MultiValue;

/**
 * 个人页接口返回
 */
public class ProfileModel implements Parcelable, MultiValue {

    /**
     * Required by Parcelable. It rebuilds a model through the Parcel constructor, and newArray
     * returns an array whose elements are all null.
     */
    public static final Creator<ProfileModel> CREATOR = new Creator<ProfileModel>() {
        @Override
        public ProfileModel createFromParcel(Parcel source) {
            return new ProfileModel(source);
        }

        @Override
        public ProfileModel[] newArray(int size) {
            return new ProfileModel[size];
        }
    };
    private String uid;
    private String nickname;
    private String avatarSmall;
    private String avatarPendant;
    private String signature;
    private String gender;
    private String city;
    private String birthday;
    private String age;
    private String fans;// 粉丝数
    private String follows;// 关注数
    private String likes;// 喜欢数
    private String praises;// 赞数
    private String played;
    private String melodies;// 作品数
    private boolean followed;// 是否被关注
    private boolean vip;// 是否为VIP
    private String vipJumpUrl;// VIP跳转地址
    private String musicianTagIcon;  // 音乐人认证标识
    /**
     * Not parcelled; it is null in a model rebuilt from a Parcel.
     */
    private String musicalNoteBalance;
    private String recommendTag;
    /**
     * Not parcelled either; it reads back as null after a round trip.
     */
    private String notes;
    private String musicalRankTag;
    private String medalIcon;
    private String avatarLarge;// 用户头像（大号）地址
    private String musicalNoteNumRank;
    private String melodyContribution;
    private String inviteCode;// 邀请码
    /**
     * Transient, and it is not parcelled, so it resets to false whenever the model is rebuilt.
     */
    private transient boolean fakeMan;

    public ProfileModel() {

    }

    /**
     * Each read must match the position of the matching write in writeToParcel. Adding a field to
     * one side but not the other shifts every later value.
     */
    protected ProfileModel(Parcel in) {
        this.uid = in.readString();
        this.nickname = in.readString();
        this.avatarSmall = in.readString();
        this.avatarPendant = in.readString();
        this.signature = in.readString();
        this.gender = in.readString();
        this.city = in.readString();
        this.birthday = in.readString();
        this.age = in.readString();
        this.fans = in.readString();
        this.follows = in.readString();
        this.likes = in.readString();
        this.praises = in.readString();
        this.played = in.readString();
        this.melodies = in.readString();
        // Any non-zero byte reads as true; the write side only ever writes 1 or 0.
        this.followed = in.readByte() != 0;
        this.recommendTag = in.readString();
        this.musicalRankTag = in.readString();
        this.inviteCode = in.readString();
        this.medalIcon = in.readString();
        this.avatarLarge = in.readString();
        this.musicalNoteNumRank = in.readString();
        this.melodyContribution = in.readString();
        // vip is read here, after melodyContribution, and not beside followed, because it was
        // written in this position.
        this.vip = in.readByte() != 0;
        this.musicianTagIcon = in.readString();
    }

    /**
     * Not parcelled, so it reads back as null after a round trip.
     */
    public String getVipJumpUrl() {
        return vipJumpUrl;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isFakeMan() {
        return fakeMan;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setVipJumpUrl(String vipJumpUrl) {
        this.vipJumpUrl = vipJumpUrl;
    }

    public boolean isVip() {
        return vip;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAvatarLarge(String avatarLarge) {
        this.avatarLarge = avatarLarge;
    }

    public void setAvatarPendant(String avatarPendant) {
        this.avatarPendant = avatarPendant;
    }

    public void setAvatarSmall(String avatarSmall) {
        this.avatarSmall = avatarSmall;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Unlike the other setters, this one returns the model so the call can be chained.
     */
    public ProfileModel setFakeMan(boolean b) {
        fakeMan = b;
        return this;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setFollows(String follows) {
        this.follows = follows;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public void setMedalIcon(String medalIcon) {
        this.medalIcon = medalIcon;
    }

    public void setMelodies(String melodies) {
        this.melodies = melodies;
    }

    public void setMelodyContribution(String melodyContribution) {
        this.melodyContribution = melodyContribution;
    }

    public void setMusicalNoteBalance(String musicalNoteBalance) {
        this.musicalNoteBalance = musicalNoteBalance;
    }

    public void setMusicalNoteNumRank(String musicalNoteNumRank) {
        this.musicalNoteNumRank = musicalNoteNumRank;
    }

    public void setMusicalRankTag(String musicalRankTag) {
        this.musicalRankTag = musicalRankTag;
    }

    public void setMusicianTagIcon(String musicianTagIcon) {
        this.musicianTagIcon = musicianTagIcon;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getAge() {
        return age;
    }

    public String getAvatarLarge() {
        return avatarLarge;
    }

    public String getAvatarPendant() {
        return avatarPendant;
    }

    public String getAvatarSmall() {
        return avatarSmall;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public String getFans() {
        return fans;
    }

    public String getFollows() {
        return follows;
    }

    public String getGender() {
        return gender;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getLikes() {
        return likes;
    }

    public String getMedalIcon() {
        return medalIcon;
    }

    public String getMelodies() {
        return melodies;
    }

    public String getMelodyContribution() {
        return melodyContribution;
    }

    public String getMusicalNoteBalance() {
        return musicalNoteBalance;
    }

    public String getMusicalNoteNumRank() {
        return musicalNoteNumRank;
    }

    public String getMusicalRankTag() {
        return musicalRankTag;
    }

    public String getMusicianTagIcon() {
        return musicianTagIcon;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNotes() {
        return notes;
    }

    public String getPlayed() {
        return played;
    }

    public void setPlayed(String played) {
        this.played = played;
    }

    public String getPraises() {
        return praises;
    }

    public void setPraises(String praises) {
        this.praises = praises;
    }

    public String getRecommendTag() {
        return recommendTag;
    }

    public void setRecommendTag(String recommendTag) {
        this.recommendTag = recommendTag;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getUid() {
        return uid;
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; every field listed is always written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.nickname);
        dest.writeString(this.avatarSmall);
        dest.writeString(this.avatarPendant);
        dest.writeString(this.signature);
        dest.writeString(this.gender);
        dest.writeString(this.city);
        dest.writeString(this.birthday);
        dest.writeString(this.age);
        dest.writeString(this.fans);
        dest.writeString(this.follows);
        dest.writeString(this.likes);
        dest.writeString(this.praises);
        dest.writeString(this.played);
        dest.writeString(this.melodies);
        // Booleans are written as 1 or 0; the constructor turns any non-zero byte back into true.
        dest.writeByte(this.followed ? (byte) 1 : (byte) 0);
        dest.writeString(this.recommendTag);
        dest.writeString(this.musicalRankTag);
        dest.writeString(this.inviteCode);
        dest.writeString(this.medalIcon);
        dest.writeString(this.avatarLarge);
        dest.writeString(this.musicalNoteNumRank);
        dest.writeString(this.melodyContribution);
        dest.writeByte(this.vip ? (byte) 1 : (byte) 0);
        dest.writeString(this.musicianTagIcon);
    }
}
