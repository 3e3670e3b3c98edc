/*
 * Receives RecommendExpandPresenter results: footer state changes, extra items loaded for a footer
 * slot, and a full list that is null on failure.
 */
package com.albevo.player.v2.ui.modules.newdetail.recommend.presenter;

import app.model.SourceSlot;

import java.util.List;

public interface RecommendItemView {
    void onItemStateChanged(SourceSlot success);

    void onMoreLoaded(SourceSlot slot, List<SourceSlot> datas);

    void onRecommendLoaded(List<SourceSlot> datas);
}
