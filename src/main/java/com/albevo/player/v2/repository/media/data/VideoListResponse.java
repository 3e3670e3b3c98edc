/*
 * Parses a video list response: a list of SongInfo entries plus lastId and mode strings returned
 * as received. The list is null when the response omits it.
 */
package com.albevo.player.v2.repository.media.data;

import java.util.List;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class VideoListResponse implements HttpMarker {

    private static final long serialVersionUID = -4704618766396537543L;
    private String lastId;
    private String mode;
    private List<SongInfo> videoList;

    public String getLastId() {
        return lastId;
    }

    public String getMode() {
        return mode;
    }

    public List<SongInfo> getVideoList() {
        return videoList;
    }
}
