/*
 * Holds a cover image URL and a video URL. Unlike the read-only response types, it has setters, so
 * code can also build or update one itself.
 */
package com.albevo.player.v2.repository.media.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class VideoCover implements HttpMarker {

    private static final long serialVersionUID = 924553910343575387L;

    private String cover;
    private String videoUrl;

    public String getCover() {
        return cover;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
