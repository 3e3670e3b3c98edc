package com.albevo.player.main.feed.detail.fragment.relate;

import com.albevo.player.v2.business.media.model.PagedTrackList;

import kotlin.Metadata;

@Metadata(bv = {}, d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J\u0018\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0004H&J\u0010\u0010\b\u001a\u00020\u00062\u0006\u0010\u0005\u001a\u00020\u0004H&\u00a8\u0006\t", d2 = {"Lcom/albevo/player/main/feed/detail/fragment/relate/h;", "", "Lcom/albevo/player/v2/business/media/model/u;", "feedListModel", "", "isRefresh", "Lkotlin/k2;", "E", "a", "app_kuaiyinfmProductCpu32Release"}, k = 1, mv = {1, 5, 1})
public interface RelateFeedCallback {
    void onFeedListLoaded(@org.jetbrains.annotations.NotNull PagedTrackList feedListModel, boolean isRefresh);

    void onFeedListFailed(boolean isRefresh);
}
