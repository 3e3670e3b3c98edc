/*
 * Page of SourceSlot rows built on PagedListState, with a count and a totalPage. MediaService
 * returns it from its paged track, recommend, search, music-list and music-video queries.
 */
package com.albevo.player.v2.business.media.model;

import app.model.SourceSlot;
import com.albevo.player.v2.business.common.PagedListState;

import java.util.List;

public class PagedTrackList extends PagedListState {
    private int count;
    private List<SourceSlot> rows;
    private int totalPage;

    public int getCount() {
        return count;
    }

    public List<SourceSlot> getRows() {
        return rows;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRows(List<SourceSlot> rows) {
        this.rows = rows;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
