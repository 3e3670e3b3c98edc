package com.albevo.player.main.feed.detail.widget.action.base;

import androidx.constraintlayout.widget.Guideline;

import app.feedmodel.RalmeDexListener;

import kotlin.Metadata;

@Metadata(bv = {}, d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\bf\u0018\u00002\u00020\u0001J\b\u0010\u0003\u001a\u00020\u0002H&J\u0018\u0010\u0007\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0006\u001a\u00020\u0004H&\u00a8\u0006\b", d2 = {"Lcom/albevo/player/main/feed/detail/widget/action/base/f;", "Lj5/c;", "Lkotlin/k2;", "onClick", "Landroidx/constraintlayout/widget/Guideline;", "horizontalGuide", "verticalGuide", "d3", "app_kuaiyinfmProductCpu32Release"}, k = 1, mv = {1, 5, 1})
public interface ActionGuideListener extends RalmeDexListener {
    void bindGuidelines(@org.jetbrains.annotations.NotNull Guideline horizontalGuide, @org.jetbrains.annotations.NotNull Guideline verticalGuide);

    void onClick();
}
