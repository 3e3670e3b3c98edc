package com.albevo.player.v2.business.media.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed items queued for playing.
 */
public class PlayQueue {
    private final List<FeedItemWrapper> items = new ArrayList<>();

    public List<FeedItemWrapper> getItems() {
        return items;
    }
}
