/*
 * Contract for a channel's feed loading: top items, paged loads, reset, and counts of leading
 * inserted slots.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.policy;

import app.model.SourceSlot;
import feed.PagedList;

import java.util.List;

public interface FeedPolicy {

    List<SourceSlot> loadTopItems(String channel);

    int getInsertCount();

    void reset();

    PagedList<SourceSlot> loadFeed(String channel, boolean isFromTop, boolean clickRedDot);

    int getOffset();
}
