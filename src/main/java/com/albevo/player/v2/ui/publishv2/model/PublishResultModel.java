/*
 * A plain in-memory result of a publish: the music items, the items that failed to publish, the
 * topic id, a track name and the count of promoted posts. Unlike the other models here it is not
 * Parcelable, so it cannot be written into a Parcel as it stands.
 */
package com.albevo.player.v2.ui.publishv2.model;

import com.albevo.player.v2.business.media.model.MusicItem;

import java.util.ArrayList;

public class PublishResultModel {
    /**
     * The setters keep the given lists rather than copies, and the getters return those same
     * lists, so a change made through either side shows up in both.
     */
    private ArrayList<MusicItem> musicList;
    private ArrayList<PublishMediaMulModel> errorMedias;//发布失败的作品
    private String topicId; //话题ID
    private String trackName;
    private int recommendPublishCount; //推广发布数量

    public ArrayList<PublishMediaMulModel> getErrorMedias() {
        return errorMedias;
    }

    public ArrayList<MusicItem> getMusicList() {
        return musicList;
    }

    public int getRecommendPublishCount() {
        return recommendPublishCount;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTrackName() {
        return trackName;
    }

    public void setErrorMedias(ArrayList<PublishMediaMulModel> errorMedias) {
        this.errorMedias = errorMedias;
    }

    public void setMusicList(ArrayList<MusicItem> musicList) {
        this.musicList = musicList;
    }

    public void setRecommendPublishCount(int recommendPublishCount) {
        this.recommendPublishCount = recommendPublishCount;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }
}
