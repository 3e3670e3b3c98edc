/*
 * Callbacks the presenter uses to push feed pages to the screen: replacing the list from the top,
 * appending later pages, signalling changes and ending a refresh.
 */
package com.albevo.player.v2.ui.modules.shortvideo;

import com.albevo.player.v2.business.media.model.FeedItemWrapper;

import app.model.SourceSlot;
import feed.PagedList;

public interface ShortVideoDataView {

    void showTopFeed(PagedList<SourceSlot> pagedList);

    void setRefreshing(boolean isFromTop);

    void onFeedChanged(PagedList<SourceSlot> pagedList);

    void appendFeed(PagedList<SourceSlot> pagedList);
}
