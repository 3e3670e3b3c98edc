package com.albevo.player.main.feed.list.basic.base;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.albevo.player.v2.business.media.model.FeedItemWrapper;

import kotlin.Metadata;

@Metadata(bv = {}, d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\b\u0010\u0003\u001a\u00020\u0002H&J\u0010\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0005\u001a\u00020\u0004H&\u00a8\u0006\b", d2 = {"Lcom/albevo/player/main/feed/list/basic/base/g;", "Lcom/albevo/player/main/feed/list/basic/base/h;", "Landroidx/constraintlayout/widget/ConstraintLayout$LayoutParams;", "O", "Lcom/albevo/player/v2/business/media/model/j;", "feedModelExtra", "Lkotlin/k2;", "f", "app_kuaiyinfmProductCpu32Release"}, k = 1, mv = {1, 5, 1})
public interface LayoutFeedModelBinder extends TypeAware {
    @org.jetbrains.annotations.NotNull
    ConstraintLayout.LayoutParams getLayoutParams2();

    void bindFeedModel(@org.jetbrains.annotations.NotNull FeedItemWrapper feedModelExtra);
}
