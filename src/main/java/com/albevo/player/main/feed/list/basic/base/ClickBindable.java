package com.albevo.player.main.feed.list.basic.base;

import android.view.View;

import kotlin.Metadata;

@Metadata(bv = {}, d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\bf\u0018\u00002\u00020\u0001:\u0001\tJ\u0010\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H&J\u0010\u0010\b\u001a\u00020\u00042\u0006\u0010\u0007\u001a\u00020\u0006H&\u00a8\u0006\n", d2 = {"Lcom/albevo/player/main/feed/list/basic/base/b;", "", "Landroid/view/View;", "view", "Lkotlin/k2;", "y", "Lcom/albevo/player/main/feed/list/basic/base/b$a;", "dispatch", "setClickDispatch", "a", "app_kuaiyinfmProductCpu32Release"}, k = 1, mv = {1, 5, 1})
public interface ClickBindable {
    void bindView(@org.jetbrains.annotations.NotNull View view);

    void setClickDispatch(@org.jetbrains.annotations.NotNull ClickBindable.ClickDispatch2 dispatch);

    @Metadata(bv = {}, d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\b\u00e6\u0080\u0001\u0018\u00002\u00020\u0001J\u0010\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H&\u00a8\u0006\u0006", d2 = {"Lcom/albevo/player/main/feed/list/basic/base/b$a;", "", "Landroid/view/View;", "view", "Lkotlin/k2;", "a", "app_kuaiyinfmProductCpu32Release"}, k = 1, mv = {1, 5, 1})
    interface ClickDispatch2 {
        void onClick(@org.jetbrains.annotations.NotNull View view);
    }
}
