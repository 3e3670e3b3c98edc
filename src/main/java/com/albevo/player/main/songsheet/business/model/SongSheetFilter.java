package com.albevo.player.main.songsheet.business.model;

/**
 * A song sheet cover being changed: the local image to upload and, once uploaded, its remote
 * address.
 */
public class SongSheetFilter {

    private String coverPath;
    private String cover;

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
