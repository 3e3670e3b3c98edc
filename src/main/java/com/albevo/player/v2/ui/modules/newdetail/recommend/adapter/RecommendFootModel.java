/*
 * Mutable footer state: status holds one of the three STATUS constants, is read by
 * RecommendFootHolder and is switched by RecommendExpandPresenter; a new instance starts at
 * STATUS_IDLE because an int field defaults to 0.
 */
package com.albevo.player.v2.ui.modules.newdetail.recommend.adapter;

import app.model.MultiValue;

public class RecommendFootModel implements MultiValue {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_NO_MORE = 2;

    private boolean hasMore;
    private String lastId;
    private int status;

    public String getLastId() {
        return lastId;
    }

    public int getStatus() {
        return status;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
