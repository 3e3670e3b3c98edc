/*
 * Model page of MusicItem entries built on the paging state of PagedListState. It is a different
 * type from the feed.FeedPage used by MediaService.
 */
package com.albevo.player.v2.business.media.model;

import com.albevo.player.v2.business.common.PagedListState;

import java.util.List;

public class FeedPage extends PagedListState{
    private List<MusicItem> feedList;

    public List<MusicItem> getFeedList() {
        return feedList;
    }

    public void setFeedList(List<MusicItem> feedList) {
        this.feedList = feedList;
    }
}
