package com.albevo.player.v2.ui.modules.detailstyle2.dialog;

import com.albevo.player.v2.business.media.model.MediaItem;

import java.util.List;

import kotlin.Metadata;

import app.annotation.Nullable2;

@Metadata(bv = {}, d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\u0010\u000e\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\u0012\u0010\u0005\u001a\u00020\u00042\b\u0010\u0003\u001a\u0004\u0018\u00010\u0002H&J\u0018\u0010\b\u001a\u00020\u00042\u000e\u0010\u0003\u001a\n\u0012\u0004\u0012\u00020\u0007\u0018\u00010\u0006H&\u00a8\u0006\t", d2 = {"Lcom/albevo/player/v2/ui/modules/detailstyle2/dialog/s;", "", "Lcom/albevo/player/v2/business/media/model/v;", "data", "Lkotlin/k2;", "a", "", "", "b", "app_kuaiyinfmProductCpu32Release"}, k = 1, mv = {1, 5, 1})
public interface DetailActionCallback {

    void onTagsChanged(@Nullable2 List<String> tags);

    void onItemChanged(@Nullable2 MediaItem data);
}
