package com.albevo.player.main.sing.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * BGM entry carrying display data (cover, title, tags, uploader details) and playback data (url,
 * time, lyrics), passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor handle the same fifteen fields in the same order. The five fields declared last
 * after needRetrieveLrc are not written, so they are lost when the object is parceled.
 */
public class BgmModel implements Parcelable {

    private String cover;
    private String title;
    private String description;
    private List<String> tags;
    private String nickname;
    private String heatCount;
    private String url;
    private String avatar;
    private String time;
    private List<String> lrcs;
    private String code;
    /**
     * In loadBgmList and searchBgm, -1 marks an age that could not be parsed.
     */
    private int age;
    private String gender;
    private String city;
    /**
     * Travels through the parcel as an int of 1 or 0.
     */
    private boolean needRetrieveLrc;
    // Set by the feed's acapella launcher; not written to the parcel.
    private String signature;
    /**
     * duration, userCode, lyricsUrl and authors have setters only and are not parceled.
     */
    private int duration;
    private String userCode;
    private String lyricsUrl;
    private List<String> authors;

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setLyricsUrl(String lyricsUrl) {
        this.lyricsUrl = lyricsUrl;
    }

    public void setAuthors(List<String> authors) {
        this.authors = authors;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCity() {
        return city;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public String getGender() {
        return gender;
    }

    public String getHeatCount() {
        return heatCount;
    }

    public List<String> getLrcs() {
        return lrcs;
    }

    public String getNickname() {
        return nickname;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isNeedRetrieveLrc() {
        return needRetrieveLrc;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHeatCount(String heatCount) {
        this.heatCount = heatCount;
    }

    public void setLrcs(List<String> lrcs) {
        this.lrcs = lrcs;
    }

    public void setNeedRetrieveLrc(boolean needRetrieveLrc) {
        this.needRetrieveLrc = needRetrieveLrc;
    }

    public BgmModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in BgmModel(Parcel) exactly. Adding, removing
        // or reordering a field on one side only would shift every value read after it.
        dest.writeString(this.cover);
        dest.writeString(this.title);
        dest.writeString(this.description);
        // A null list can be written here and is read back as null by createStringArrayList.
        dest.writeStringList(this.tags);
        dest.writeString(this.nickname);
        dest.writeString(this.heatCount);
        dest.writeString(this.url);
        dest.writeString(this.avatar);
        dest.writeString(this.time);
        dest.writeStringList(this.lrcs);
        dest.writeString(this.code);
        dest.writeInt(this.age);
        dest.writeString(this.gender);
        dest.writeString(this.city);
        // Written as 1 for true and 0 for false, since there is no direct boolean write used here.
        dest.writeInt(this.needRetrieveLrc ? 1 : 0);
    }

    /**
     * Used by CREATOR to rebuild the object, reading each field in the order writeToParcel wrote
     * it.
     */
    protected BgmModel(Parcel in) {
        this.cover = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.tags = in.createStringArrayList();
        this.nickname = in.readString();
        this.heatCount = in.readString();
        this.url = in.readString();
        this.avatar = in.readString();
        this.time = in.readString();
        this.lrcs = in.createStringArrayList();
        this.code = in.readString();
        this.age = in.readInt();
        this.gender = in.readString();
        this.city = in.readString();
        // Any value other than 1 is read back as false.
        this.needRetrieveLrc = in.readInt() == 1;
    }

    /**
     * Android requires this static CREATOR field to rebuild BgmModel objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<BgmModel> CREATOR = new Parcelable.Creator<BgmModel>() {
        @Override
        public BgmModel createFromParcel(Parcel source) {
            return new BgmModel(source);
        }

        @Override
        public BgmModel[] newArray(int size) {
            return new BgmModel[size];
        }
    };
}
