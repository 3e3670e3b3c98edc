package com.albevo.player.main.feed.detail.widget.action.base;

import androidx.constraintlayout.widget.Guideline;

import app.feedmodel.RalmeDexListener;

import kotlin.Metadata;

@Metadata(bv = {}, d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\t\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H&J\u0010\u0010\b\u001a\u00020\u00042\u0006\u0010\u0007\u001a\u00020\u0006H&\u00a8\u0006\t", d2 = {"Lcom/albevo/player/main/feed/detail/widget/action/base/g;", "Lj5/c;", "", "position", "Lkotlin/k2;", "s", "Landroidx/constraintlayout/widget/Guideline;", "guideline", "q0", "app_kuaiyinfmProductCpu32Release"}, k = 1, mv = {1, 5, 1})
public interface GuidelinePositionListener extends RalmeDexListener {
    void bindGuideline(@org.jetbrains.annotations.NotNull Guideline guideline);

    void onPositionChanged(long position);
}
