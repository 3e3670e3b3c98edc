/*
 * A mutable holder for one piece of media on its way to publishing. It keeps the front and back
 * media, the atlas items, the type, title, upload file and duration, plus topic, background music,
 * location codes, lyrics, draft code, promotion text and several flags. create fills the core
 * media fields, and everything else is set one field at a time. It travels between screens as a
 * Parcelable, so writeToParcel and the Parcel constructor must handle the same fields in the same
 * order with the same types. Fields handled by neither, the song credits and the uploaded URLs,
 * come back from a parcel as null or false.
 */
package com.albevo.player.v2.ui.publishv2.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.MultiValue;

import com.albevo.player.v2.business.publish.model.KebabModel;
import com.albevo.player.v2.business.publish.model.PublishMediaItem;

import java.util.ArrayList;
import java.util.List;

public class EditMediaInfo implements Parcelable, MultiValue {

    private String frontMedia;
    private String backMedia;
    private List<PublishMediaItem> atlasModels;
    private int type;
    private String title;
    private String finalUploadFile;
    private String duration;

    private String topicId;//话题ID
    private String recommendPublishId;

    private boolean transCode;//是否转码
    private String bgmCode;//背景音乐ID
    private String singMusicCodeNew;//选歌唱歌ID
    private boolean bgmSoundOff;//背景声音是否静音
    private int handleType;

    private String source;
    private String h5CallBack;

    private String cityCode;
    private String provinceCode; // 省级code
    private String mapType; //地图类型

    /**
     * Both flags are cleared by create and carried through the parcel as single bytes.
     */
    private boolean extractVideo;
    private boolean finallyPreHandler;
    private String lyricsTaskId;
    private String lyrics; // 自定义歌词

    private String draftCode; //草稿code

    private List<KebabModel> kebabModels;

    private String recommendTitle;//推广文本
    private String publishRecommendTitle; //推广文本
    private boolean defaultSelected;
    private boolean allowEditAtlas;//是否允许编辑图集

    // Song credits and visibility sent with a publish; nothing in this screen flow fills them yet.
    private String singer;
    /**
     * singer, songName, original and privacy have getters but no setters in this class and no
     * place in the parcel, so an instance read back from a parcel holds null or false for them.
     */
    private String songName;
    private boolean original;
    private String privacy;


    /**
     * Builds an instance from the core media fields and clears extractVideo and finallyPreHandler.
     * Every field not passed in stays null, 0 or false. The atlas list is stored as given, not
     * copied.
     */
    public static EditMediaInfo create(String frontMedia, String backMedia, List<PublishMediaItem> atlasModels,
                                       int type, String title, String finalUploadFile, String duration) {
        EditMediaInfo editMediaInfo = new EditMediaInfo();
        editMediaInfo.setFrontMedia(frontMedia);
        editMediaInfo.setBackMedia(backMedia);
        editMediaInfo.setAtlasModels(atlasModels);
        editMediaInfo.setType(type);
        editMediaInfo.setTitle(title);
        editMediaInfo.setFinalUploadFile(finalUploadFile);
        editMediaInfo.setDuration(duration);
        editMediaInfo.setExtractVideo(false);
        editMediaInfo.setFinallyPreHandler(false);
        return editMediaInfo;
    }

    public EditMediaInfo() {
    }

    public boolean isBgmSoundOff() {
        return bgmSoundOff;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isDefaultSelected() {
        return defaultSelected;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public boolean isExtractVideo() {
        return extractVideo;
    }

    public void setTransCode(boolean transCode) {
        this.transCode = transCode;
    }

    public boolean isFinallyPreHandler() {
        return finallyPreHandler;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isTransCode() {
        return transCode;
    }

    public void setAllowEditAtlas(boolean allowEditAtlas) {
        this.allowEditAtlas = allowEditAtlas;
    }

    public void setAtlasModels(List<PublishMediaItem> atlasModels) {
        this.atlasModels = atlasModels;
    }

    public void setBackMedia(String backMedia) {
        this.backMedia = backMedia;
    }

    public void setBgmCode(String bgmCode) {
        this.bgmCode = bgmCode;
    }

    public void setBgmSoundOff(boolean bgmSoundOff) {
        this.bgmSoundOff = bgmSoundOff;
    }


    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDefaultSelected(boolean defaultSelected) {
        this.defaultSelected = defaultSelected;
    }

    public void setDraftCode(String draftCode) {
        this.draftCode = draftCode;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setExtractVideo(boolean extractVideo) {
        this.extractVideo = extractVideo;
    }

    public void setFinalUploadFile(String finalUploadFile) {
        this.finalUploadFile = finalUploadFile;
    }

    public void setFinallyPreHandler(boolean finallyPreHandler) {
        this.finallyPreHandler = finallyPreHandler;
    }

    public void setFrontMedia(String frontMedia) {
        this.frontMedia = frontMedia;
    }

    public void setH5CallBack(String h5CallBack) {
        this.h5CallBack = h5CallBack;
    }

    public void setHandleType(int handleType) {
        this.handleType = handleType;
    }

    public void setKebabModels(List<KebabModel> kebabModels) {
        this.kebabModels = kebabModels;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public void setLyricsTaskId(String lyricsTaskId) {
        this.lyricsTaskId = lyricsTaskId;
    }

    public void setMapType(String mapType) {
        this.mapType = mapType;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setPublishRecommendTitle(String publishRecommendTitle) {
        this.publishRecommendTitle = publishRecommendTitle;
    }

    public List<PublishMediaItem> getAtlasModels() {
        return atlasModels;
    }

    public String getBackMedia() {
        return backMedia;
    }

    public String getBgmCode() {
        return bgmCode;
    }

    /**
     * Returns 0 because none of the flattened contents here carry file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDraftCode() {
        return draftCode;
    }

    public String getDuration() {
        return duration;
    }

    public String getFinalUploadFile() {
        return finalUploadFile;
    }

    public String getFrontMedia() {
        return frontMedia;
    }

    public String getH5CallBack() {
        return h5CallBack;
    }

    public int getHandleType() {
        return handleType;
    }

    public List<KebabModel> getKebabModels() {
        return kebabModels;
    }

    public String getLyrics() {
        return lyrics;
    }

    public String getLyricsTaskId() {
        return lyricsTaskId;
    }

    public String getMapType() {
        return mapType;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getPublishRecommendTitle() {
        return publishRecommendTitle;
    }

    public String getRecommendPublishId() {
        return recommendPublishId;
    }

    public String getRecommendTitle() {
        return recommendTitle;
    }

    public String getSingMusicCodeNew() {
        return singMusicCodeNew;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public void setRecommendPublishId(String recommendPublishId) {
        this.recommendPublishId = recommendPublishId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setRecommendTitle(String recommendTitle) {
        this.recommendTitle = recommendTitle;
    }

    public int getType() {
        return type;
    }

    public void setSingMusicCodeNew(String singMusicCodeNew) {
        this.singMusicCodeNew = singMusicCodeNew;
    }

    public String getSinger() {
        return singer;
    }

    public String getSongName() {
        return songName;
    }

    public boolean isOriginal() {
        return original;
    }

    public String getPrivacy() {
        return privacy;
    }

    public boolean isAllowEditAtlas() {
        return allowEditAtlas;
    }

    /**
     * URLs of files an earlier attempt already uploaded. They live only in memory (not in the
     * parcel), so a media info handed to a new screen always uploads its files again.
     */
    private String uploadedAudioUrl;
    private String uploadedCoverUrl;
    private String uploadedVideoUrl;

    public void setUploadedAudioUrl(String uploadedAudioUrl) {
        this.uploadedAudioUrl = uploadedAudioUrl;
    }

    public void setUploadedCoverUrl(String uploadedCoverUrl) {
        this.uploadedCoverUrl = uploadedCoverUrl;
    }

    public void setUploadedVideoUrl(String uploadedVideoUrl) {
        this.uploadedVideoUrl = uploadedVideoUrl;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one for one. That
     * order is not the declaration order: lyrics and lyricsTaskId come right after duration, and
     * recommendPublishId comes after extractVideo. A parcel carries no field names, so any field
     * added, removed or moved here must change at the same place in the reader. Otherwise every
     * later read gets the wrong value or type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.frontMedia);
        dest.writeString(this.backMedia);
        // writeList writes each element together with its class, so the reader needs a class
        // loader that can find PublishMediaItem. A null list is written as a negative count.
        dest.writeList(this.atlasModels);
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.finalUploadFile);
        dest.writeString(this.duration);
        dest.writeString(this.lyrics);
        dest.writeString(this.lyricsTaskId);
        dest.writeString(this.topicId);
        // Booleans are written as one byte, 1 or 0, and read back as byte != 0.
        dest.writeByte(this.transCode ? (byte) 1 : (byte) 0);
        dest.writeString(this.bgmCode);
        dest.writeString(this.singMusicCodeNew);
        dest.writeByte(this.bgmSoundOff ? (byte) 1 : (byte) 0);
        dest.writeInt(this.handleType);
        dest.writeString(this.source);
        dest.writeString(this.h5CallBack);
        dest.writeString(this.cityCode);
        dest.writeString(this.provinceCode);
        dest.writeString(this.mapType);
        dest.writeByte(this.extractVideo ? (byte) 1 : (byte) 0);
        dest.writeString(this.recommendPublishId);
        dest.writeString(this.draftCode);
        dest.writeByte(this.finallyPreHandler ? (byte) 1 : (byte) 0);
        // Kebab items are written the same way as the atlas list, each element with its class.
        dest.writeList(this.kebabModels);
        dest.writeString(this.recommendTitle);
        dest.writeString(this.publishRecommendTitle);
        dest.writeByte(this.defaultSelected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.allowEditAtlas ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads exactly the sequence that writeToParcel writes. For example, if a String were written
     * before type but not read here, readInt would take that string's length as the type, and
     * every field after it would be misread.
     */
    protected EditMediaInfo(Parcel in) {
        this.frontMedia = in.readString();
        this.backMedia = in.readString();
        // readList appends into an existing list, so a new ArrayList is created first. A list
        // written as null therefore comes back empty rather than null.
        this.atlasModels = new ArrayList<PublishMediaItem>();
        in.readList(this.atlasModels, PublishMediaItem.class.getClassLoader());
        this.type = in.readInt();
        this.title = in.readString();
        this.finalUploadFile = in.readString();
        this.duration = in.readString();
        this.lyrics = in.readString();
        this.lyricsTaskId = in.readString();
        this.topicId = in.readString();
        this.transCode = in.readByte() != 0;
        this.bgmCode = in.readString();
        this.singMusicCodeNew = in.readString();
        this.bgmSoundOff = in.readByte() != 0;
        this.handleType = in.readInt();
        this.source = in.readString();
        this.h5CallBack = in.readString();
        this.cityCode = in.readString();
        this.provinceCode = in.readString();
        this.mapType = in.readString();
        this.extractVideo = in.readByte() != 0;
        this.recommendPublishId = in.readString();
        this.draftCode = in.readString();
        this.finallyPreHandler = in.readByte() != 0;
        this.kebabModels = new ArrayList<KebabModel>();
        // Uses the same pattern as the atlas list, loading elements with KebabModel's class
        // loader.
        in.readList(this.kebabModels, KebabModel.class.getClassLoader());
        this.recommendTitle = in.readString();
        this.publishRecommendTitle = in.readString();
        this.defaultSelected = in.readByte() != 0;
        this.allowEditAtlas = in.readByte() != 0;
    }

    /**
     * Parcelable requires this static CREATOR. createFromParcel hands the parcel to the protected
     * constructor, and newArray supplies typed arrays when Parcel reads arrays.
     */
    public static final Creator<EditMediaInfo> CREATOR = new Creator<EditMediaInfo>() {
        @Override
        public EditMediaInfo createFromParcel(Parcel source) {
            return new EditMediaInfo(source);
        }

        @Override
        public EditMediaInfo[] newArray(int size) {
            return new EditMediaInfo[size];
        }
    };
}
