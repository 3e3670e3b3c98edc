package com.albevo.player.v2.ui.modules.music;

import app.model.SourceSlot;

import java.util.ArrayList;
import java.util.List;

/**
 * The music feed read from the local cache at start-up, ready for the first feed page: the items,
 * the number of top items before the drafts (offset) and the number of drafts after them.
 */
public class MusicFeedState {

    private static final MusicFeedState INSTANCE = new MusicFeedState();

    private List<SourceSlot> items = new ArrayList<>();
    private int offset;
    private int draftCount;

    public static MusicFeedState getInstance() {
        return INSTANCE;
    }

    public List<SourceSlot> getItems() {
        return items;
    }

    public void setItems(List<SourceSlot> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getDraftCount() {
        return draftCount;
    }

    public void setDraftCount(int draftCount) {
        this.draftCount = draftCount;
    }
}
