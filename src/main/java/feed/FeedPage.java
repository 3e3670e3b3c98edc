/*
 * Holds one page of SourceSlot feed entries on top of the inherited paging state; getFeeds,
 * getList and getItems all read the same single field, and setFeeds and setList both replace it.
 */
package feed;

import app.model.SourceSlot;

import java.util.List;

public class FeedPage extends com.albevo.player.v2.business.common.PagedListState {
    private List<SourceSlot> feeds;

    public List<SourceSlot> getFeeds() {
        return feeds;
    }

    public void setFeeds(List<SourceSlot> feeds) {
        this.feeds = feeds;
    }

    public List<SourceSlot> getList() {
        return feeds;
    }

    public void setList(List<SourceSlot> list) {
        this.feeds = list;
    }

    public List<SourceSlot> getItems() {
        return feeds;
    }

    /**
     * Delegates to the inherited isHasMore flag.
     */
    public boolean hasMore() {
        return isHasMore();
    }
}
