package com.albevo.player.main.feed.detail.widget.pager.holder.base;

import android.os.Bundle;

import com.albevo.player.v2.third.track.TrackInfo;

import kotlin.Metadata;

import media.player.PlayerEvent;

@Metadata(bv = {}, d1 = "\0(\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J$\u0010\t\u001a\u00020\b2\u0006\u0010\u0003\u001a\u00020\u00022\b\u0010\u0005\u001a\u0004\u0018\u00010\u00042\b\u0010\u0007\u001a\u0004\u0018\u00010\u0006H&J\u0010\u0010\f\u001a\u00020\b2\u0006\u0010\u000b\u001a\u00020\nH&\u00a8\u0006\r", d2 = {"Lcom/albevo/player/main/feed/detail/widget/pager/holder/base/c;", "", "Lg5/c;", "kyPlayerStatus", "", "musicCode", "Landroid/os/Bundle;", "bundle", "Lkotlin/k2;", "d", "Lcom/albevo/player/v2/third/track/g;", "trackBundle", "z", "app_kuaiyinfmProductCpu32Release"}, k = 1, mv = {1, 5, 1})
public interface PagerHolderCallback {
    void onPlayerStatus(@org.jetbrains.annotations.NotNull PlayerEvent kyPlayerStatus, @org.jetbrains.annotations.Nullable String musicCode, @org.jetbrains.annotations.Nullable Bundle bundle);

    void bindTrackBundle(@org.jetbrains.annotations.NotNull TrackInfo trackBundle);
}
