/*
 * Callbacks through which feed data, loading state and the user's medal list reach the screen. The
 * list calls carry SourceSlot items, and some also carry paging flags and an after/count pair.
 */
package com.albevo.player.v2.ui.modules.music.feedv2;

import androidx.annotation.Nullable;

import app.model.SourceSlot;

import com.albevo.player.mine.profile.business.model.MedalList;

import feed.PagedList;

import java.util.List;

public interface FeedListView {
    void setLoading(boolean loading);

    void showPageData(@Nullable List<SourceSlot> lists, int after, int count);

    void showItemAdded(SourceSlot item);

    void showUserProfile(MedalList input);

    void showRefreshedList(List<SourceSlot> lists, boolean enableMore);

    void showMoreData(List<SourceSlot> lists, boolean enableMore, boolean paged, int after, int count);

    void showCallbackResult(PagedList<SourceSlot> result);
}
