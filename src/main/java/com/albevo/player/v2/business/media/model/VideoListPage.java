/*
 * Page of MusicItem videos with a lastId string and a mode. MediaService.getTrackList takes a
 * lastId and returns this type.
 */
package com.albevo.player.v2.business.media.model;

import java.util.List;

public class VideoListPage {

    private String lastId;
    private String mode;
    private List<MusicItem> videoList;

    public String getLastId() {
        return lastId;
    }

    public String getMode() {
        return mode;
    }

    public List<MusicItem> getVideoList() {
        return videoList;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setVideoList(List<MusicItem> videoList) {
        this.videoList = videoList;
    }
}
