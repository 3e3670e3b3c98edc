package com.albevo.player.main.sing.business.model;

import java.util.List;

/**
 * One page of feed songs. lastId is the cursor for the next request, and songs stays null when
 * there was no feed result.
 */
public class BgmPageModel {
    private int lastId;
    private List<BgmPlayingModel> songs;

    public int getLastId() {
        return lastId;
    }

    public List<BgmPlayingModel> getSongs() {
        return songs;
    }

    public void setLastId(int lastId) {
        this.lastId = lastId;
    }

    public void setSongs(List<BgmPlayingModel> songs) {
        this.songs = songs;
    }
}
