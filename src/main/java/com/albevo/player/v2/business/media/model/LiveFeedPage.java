/*
 * Serializable page of live rooms and their tag slots, paged with a numeric lastID and a hasMore
 * flag.
 */
package com.albevo.player.v2.business.media.model;

import app.model.SourceSlot;

import java.io.Serializable;
import java.util.List;

public class LiveFeedPage implements Serializable {
    private static final long serialVersionUID = 8544334211490441648L;

    private int lastID;

    private boolean hasMore;

    private List<LiveRoom> liveFeedItemModelList;

    private List<SourceSlot> tags;

    /**
     * The accessors spell the id as LastId while the field is lastID, so anything that reads the
     * field by name sees lastID.
     */
    public int getLastId() {
        return lastID;
    }

    public List<LiveRoom> getLiveFeedItemModelList() {
        return liveFeedItemModelList;
    }

    public List<SourceSlot> getTags() {
        return tags;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setLastId(int lastID) {
        this.lastID = lastID;
    }

    public void setLiveFeedItemModelList(List<LiveRoom> liveFeedItemModelList) {
        this.liveFeedItemModelList = liveFeedItemModelList;
    }

    /**
     * This setter returns this so calls can be chained, unlike the other setters, which return
     * void.
     */
    public LiveFeedPage setTags(List<SourceSlot> tags) {
        this.tags = tags;
        return this;
    }
}
