/*
 * Carries one page of MusicItem results together with a refresh date string and an int lastId
 * cursor for fetching the next page.
 */
package com.albevo.player.mine.profile.business.model;

import com.albevo.player.v2.business.media.model.MusicItem;

import java.util.List;

/**
 * 音乐分页列表
 */

public class MusicPagedList {
    private static final long serialVersionUID = 7436032094305511196L;

    /**
     * 列表
     */
    private List<MusicItem> musicList;

    /**
     * 刷新日期
     */
    private String refreshDate;

    /**
     * Starts at 0 and is an int, while the page methods of ProfileService take their lastId as a
     * String, so the value needs converting before it is passed there.
     */
    private int lastId = 0;

    public int getLastId() {
        return lastId;
    }

    public List<MusicItem> getMusicList() {
        return musicList;
    }

    public String getRefreshDate() {
        return refreshDate;
    }

    public void setLastId(int lastId) {
        this.lastId = lastId;
    }

    public void setMusicList(List<MusicItem> musicList) {
        this.musicList = musicList;
    }

    public void setRefreshDate(String refreshDate) {
        this.refreshDate = refreshDate;
    }
}
