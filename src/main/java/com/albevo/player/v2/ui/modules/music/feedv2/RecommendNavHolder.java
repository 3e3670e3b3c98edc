package com.albevo.player.v2.ui.modules.music.feedv2;

import com.albevo.player.v2.business.config.model.HomeChannelNavModel;

import kotlin.Metadata;

import app.annotation.NonNull2;
import app.annotation.Nullable2;

@Metadata(bv = {}, d1 = {"\u0000\u0010\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0018\u0002\n\u0002\b\t\b\u00c6\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\t\u0010\nR$\u0010\b\u001a\u0004\u0018\u00010\u00028\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u0003\u0010\u0004\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0003\u0010\u0007\u00a8\u0006\u000b"}, d2 = {"Lcom/albevo/player/v2/ui/modules/music/feedv2/e1;", "", "Lcom/albevo/player/v2/business/config/model/k;", "b", "Lcom/albevo/player/v2/business/config/model/k;", "a", "()Lcom/albevo/player/v2/business/config/model/k;", "(Lcom/albevo/player/v2/business/config/model/k;)V", "recommendNavListModel", "<init>", "()V", "app_kuaiyinfmProductCpu32Release"}, k = 1, mv = {1, 5, 1})
public final class RecommendNavHolder {

    @Nullable2
    private static HomeChannelNavModel navListModel;

    @NonNull2
    public static final RecommendNavHolder INSTANCE = new RecommendNavHolder();

    private RecommendNavHolder() {
    }

    @Nullable2
    public final HomeChannelNavModel getNavListModel() {
        return navListModel;
    }

    public final void setNavListModel(@Nullable2 HomeChannelNavModel model) {
        navListModel = model;
    }
}
