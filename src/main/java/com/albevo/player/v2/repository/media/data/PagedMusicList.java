/*
 * Holds one page of MusicSourceTrack rows with its page counts from an HTTP response, which Gson
 * fills and callers only read.
 */
package com.albevo.player.v2.repository.media.data;

import java.util.List;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

public class PagedMusicList implements HttpMarker {

    private static final long serialVersionUID = -3280032747654201714L;

    /**
     * The three annotated fields read snake_case keys such as current_page, while count and rows
     * use their field names as keys.
     */
    @SerializedName("current_page")
    private int currentPage;


    @SerializedName("total_page")
    private int totalPage;
    @SerializedName("page_size")
    private int pageSize;

    private int count;

    private List<MusicSourceTrack> rows;


    public int getCount() {
        return count;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Returns null, not an empty list, when the response has no rows key.
     */
    public List<MusicSourceTrack> getRows() {
        return rows;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
