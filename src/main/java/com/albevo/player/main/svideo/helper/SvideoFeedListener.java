package com.albevo.player.main.svideo.helper;

import com.albevo.player.v2.business.media.model.FeedItemWrapper;

import java.util.ArrayList;

import app.model.SourceSlot;
import kotlin.Metadata;

@Metadata(bv = {}, d1 = "\08\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\b\n\0\n\u0002\u0010\t\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\bf\u0018\u00002\u00020\u0001J\u0018\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0004H&J\u0018\u0010\f\u001a\u00020\u00062\u0006\u0010\t\u001a\u00020\b2\u0006\u0010\u000b\u001a\u00020\nH&J\u0010\u0010\u000e\u001a\u00020\u00062\u0006\u0010\r\u001a\u00020\nH&J\u0010\u0010\u0010\u001a\u00020\u00062\u0006\u0010\u000f\u001a\u00020\nH&J\b\u0010\u0011\u001a\u00020\u0006H&J\b\u0010\u0012\u001a\u00020\u0006H&J \u0010\u0017\u001a\u00020\u00062\u0016\u0010\u0016\u001a\u0012\u0012\u0004\u0012\u00020\u00140\u0013j\b\u0012\u0004\u0012\u00020\u0014`\u0015H&J\u0018\u0010\u001a\u001a\u00020\u00062\u0006\u0010\u0018\u001a\u00020\u00142\u0006\u0010\u0019\u001a\u00020\u0014H&\u00a8\u0006\u001b", d2 = {"Lcom/albevo/player/main/svideo/helper/b;",
        "", "", "position", "", "seek", "Lkotlin/k2;", "L1", "Lcom/albevo/player/v2/business/media/model/j;",
        "feedModelExtra", "", "isRequest", "q6", "add", "U1", "other", "R1", "I2", "a5", "Ljava/util/ArrayList;",
        "Lbe/a;", "Lkotlin/collections/ArrayList;", "appendList", "P0", "current", "newModel", "i3",
        "app_kuaiyinfmProductCpu32Release"}, k = 1, mv = {1, 5, 1})
public interface SvideoFeedListener {


    void onFeedRequest(@org.jetbrains.annotations.NotNull FeedItemWrapper feedModelExtra, boolean isRequest);

    void onLoadComplete();

    void onRetry();

    void onRefreshResult(boolean other);

    void onAddFeed(boolean add);

    void appendFeedList(@org.jetbrains.annotations.NotNull ArrayList<SourceSlot> appendList);

    void onSeek(int position, long seek);

    void replaceFeedModel(@org.jetbrains.annotations.NotNull SourceSlot current, @org.jetbrains.annotations.NotNull SourceSlot newModel);
}
