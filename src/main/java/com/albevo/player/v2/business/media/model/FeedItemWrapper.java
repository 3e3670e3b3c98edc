/*
 * Wraps one MusicItem for a feed row together with its play-source details, a live room string and
 * a TaoGeMultiModel, and is Serializable. Several accessors are aliases of each other.
 * getFeedModel, getMusic and getMusicItem all read feedModel, and getExtra and getSourceInfo both
 * read extra. A write through any matching setter is therefore seen by all of them.
 */
package com.albevo.player.v2.business.media.model;

import androidx.annotation.NonNull;

import app.model.MultiValue;
import app.annotation.NonNull2;
import app.playlist.model.TaoGeMultiModel;

import java.io.Serializable;

public class FeedItemWrapper implements MultiValue, Serializable {
    private static final long serialVersionUID = 8714205243689071994L;
    /**
     * The annotation is only a lint hint. The field stays null until setFeedModel or setMusic
     * runs.
     */
    @NonNull
    private MusicItem feedModel;
    private PlaySourceInfo extra;
    private String liveRoomInfo;
    private TaoGeMultiModel taoGeMultiModel;

    public String getPvId() {
        // A missing source info gives an empty string, so callers need not check extra for null. A
        // present extra can still return a null pvId of its own.
        if (extra == null) {
            return "";
        }
        return extra.getPvId();
    }

    public PlaySourceInfo getExtra() {
        return extra;
    }

    @NonNull2
    public MusicItem getFeedModel() {
        return feedModel;
    }

    public String getLiveRoomInfo() {
        return liveRoomInfo;
    }

    public TaoGeMultiModel getTaoGeMultiModel() {
        return taoGeMultiModel;
    }

    public void setExtra(PlaySourceInfo extra) {
        this.extra = extra;
    }

    public void setFeedModel(@NonNull MusicItem feedModel) {
        this.feedModel = feedModel;
    }

    public void setLiveRoomInfo(String liveRoomInfo) {
        this.liveRoomInfo = liveRoomInfo;
    }

    public void setTaoGeMultiModel(TaoGeMultiModel taoGeMultiModel) {
        this.taoGeMultiModel = taoGeMultiModel;
    }

    public MusicItem getMusic() {
        return feedModel;
    }

    public MusicItem getMusicItem() {
        return feedModel;
    }

    public void setMusic(@NonNull MusicItem music) {
        this.feedModel = music;
    }

    public PlaySourceInfo getSourceInfo() {
        return extra;
    }

    public void setSourceInfo(PlaySourceInfo sourceInfo) {
        this.extra = sourceInfo;
    }
}
