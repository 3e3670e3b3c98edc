package com.albevo.player.v2.ui.followlisten.preview;

import kotlin.Metadata;

import app.annotation.Nullable2;

@Metadata(bv = {}, d1 = {"\0 \n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u000e\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J#\u0010\u0006\u001a\u00020\u00052\b\u0010\u0002\u001a\u0004\u0018\u00010\u00012\b\u0010\u0004\u001a\u0004\u0018\u00010\u0003H&\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u0019\u0010\b\u001a\u00020\u00052\b\u0010\u0004\u001a\u0004\u0018\u00010\u0003H&\u00a2\u0006\u0004\b\b\u0010\tJ\u0012\u0010\f\u001a\u00020\u00052\b\u0010\u000b\u001a\u0004\u0018\u00010\nH&\u00a8\u0006\r"}, d2 = {"Lcom/albevo/player/v2/ui/followlisten/preview/m;", "", "playlist", "", "isRefresh", "Lkotlin/k2;", "c", "(Ljava/lang/Object;Ljava/lang/Boolean;)V", "b", "(Ljava/lang/Boolean;)V", "", "msg", "a", "app_kuaiyinfmProductCpu32Release"}, k = 1, mv = {1, 5, 1})
public interface PlaylistCallback {
    void onError(@Nullable2 String msg);

    void onRefreshing(@Nullable2 Boolean isRefreshing);

    void onLoaded(@Nullable2 Object playlist, @Nullable2 Boolean isRefresh);
}
