package com.albevo.player.main.svideo.presenter;

import app.model.SourceSlot;

import java.util.ArrayList;

import kotlin.Metadata;

@Metadata(bv = {}, d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\bf\u0018\u00002\u00020\u0001J4\u0010\u000b\u001a\u00020\n2\u001a\u0010\u0005\u001a\u0016\u0012\u0004\u0012\u00020\u0003\u0018\u00010\u0002j\n\u0012\u0004\u0012\u00020\u0003\u0018\u0001`\u00042\u0006\u0010\u0007\u001a\u00020\u00062\u0006\u0010\t\u001a\u00020\bH&J4\u0010\f\u001a\u00020\n2\u001a\u0010\u0005\u001a\u0016\u0012\u0004\u0012\u00020\u0003\u0018\u00010\u0002j\n\u0012\u0004\u0012\u00020\u0003\u0018\u0001`\u00042\u0006\u0010\u0007\u001a\u00020\u00062\u0006\u0010\t\u001a\u00020\bH&J\u0010\u0010\r\u001a\u00020\n2\u0006\u0010\u0007\u001a\u00020\u0006H&\u00a8\u0006\u000e", d2 = {"Lcom/albevo/player/main/svideo/presenter/e;", "", "Ljava/util/ArrayList;", "Lbe/a;", "Lkotlin/collections/ArrayList;", "list", "", "first", "", "refreshId", "Lkotlin/k2;", "S2", "c5", "a", "app_kuaiyinfmProductCpu32Release"}, k = 1, mv = {1, 5, 1})
public abstract interface SvideoFeedView {
    public abstract void showLoading(boolean first);

    public abstract void showFeeds(@app.annotation.Nullable2 ArrayList<SourceSlot> list, boolean first, @app.annotation.NonNull2 String refreshId);

    public abstract void showRefreshedFeeds(@app.annotation.Nullable2 ArrayList<SourceSlot> list, boolean first, @app.annotation.NonNull2 String refreshId);
}
