package com.albevo.player.main.feed.list.basic.base;

import kotlin.Metadata;

@Metadata(bv = {}, d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\bf\u0018\0 \u00062\u00020\u0001:\u0001\u0007J\u0010\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H&\u00a8\u0006\b", d2 = {"Lcom/albevo/player/main/feed/list/basic/base/d;", "", "", "style", "Lkotlin/k2;", "E", "w0", "a", "app_kuaiyinfmProductCpu32Release"}, k = 1, mv = {1, 5, 1})
public interface StyleAware {
    public static final int NORMAL = 0;
    public static final int DETAIL = 1;
    @org.jetbrains.annotations.NotNull
    public static final Style DEFAULT_STYLE = Style.INSTANCE;

    void setStyle(int style);

    // Companion holder for the style constants.
    @Metadata(bv = {}, d1 = "\0\u0010\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\b\n\u0002\b\b\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\b\u0010\tR\u0014\u0010\u0005\u001a\u00020\u00028\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0003\u0010\u0004R\u0014\u0010\u0007\u001a\u00020\u00028\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0006\u0010\u0004\u00a8\u0006\n", d2 = {"Lcom/albevo/player/main/feed/list/basic/base/d$a;", "", "", "b", "I", "STYLE_NORMAL", "c", "STYLE_DETAIL", "<init>", "()V", "app_kuaiyinfmProductCpu32Release"}, k = 1, mv = {1, 5, 1})
    public static final class Style {
        public static final int STYLE_NORMAL = 0;
        public static final int STYLE_DETAIL = 1;
        static final Style INSTANCE = new Style();

        private Style() {
        }
    }
}
