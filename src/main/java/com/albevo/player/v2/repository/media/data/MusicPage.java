/*
 * Paged response: one page of SongInfo plus counters. Keys without @SerializedName match field
 * names, and a missing key leaves an int at 0 and musicList null.
 */
package com.albevo.player.v2.repository.media.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MusicPage implements HttpMarker {

    private static final long serialVersionUID = -6750252120420166906L;

    private List<SongInfo> musicList;

    private int count;

    /**
     * Maps JSON key current_page to this field; page_size and total_page below are mapped the same
     * way, e.g. {"current_page":2} gives getCurrentPage() 2.
     */
    @SerializedName("current_page")
    private int currentPage;

    @SerializedName("page_size")
    private int pageSize;

    @SerializedName("total_page")
    private int totalPage;

    public int getCount() {
        return count;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public List<SongInfo> getMusicList() {
        return musicList;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
