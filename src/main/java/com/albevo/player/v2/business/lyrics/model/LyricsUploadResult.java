/*
 * Wraps the lyric URL returned by an upload, by a task query, or passed through as the unchanged
 * default.
 */
package com.albevo.player.v2.business.lyrics.model;

public class LyricsUploadResult {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
