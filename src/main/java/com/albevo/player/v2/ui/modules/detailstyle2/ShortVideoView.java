/*
 * Callbacks a presenter uses to hand feed pages and load failures to the screen.
 */
package com.albevo.player.v2.ui.modules.detailstyle2;

import app.model.SourceSlot;
import feed.PagedList;

public interface ShortVideoView {

    void onLoadError(boolean refresh);

    void onFeedRefreshed(PagedList<SourceSlot> dataList);

    void onFeedDrawCompleted(PagedList<SourceSlot> dataList);

    void onFeedLoadMore(PagedList<SourceSlot> dataList);
}
