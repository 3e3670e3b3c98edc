/*
 * Fragment that shows a short, non-paged preview of search results. On a refresh it renders at
 * most five rows, removes the load-more hooks, gives the player a fresh refresh id and keeps
 * pull-to-refresh switched off. Pages loaded without a refresh are ignored.
 */
package com.albevo.player.main.search.ui.fragment;

import android.os.Bundle;

import app.model.SourceSlot;

import com.albevo.player.manager.musicV2.PlayCounter;

import java.util.List;

import model2.MusicPage;
import app.util4.ScreenUtils;
import util.ListUtils;

public class SearchCompactFragment extends SearchResultFragment4 {

    public static SearchCompactFragment newInstance5(String channel,
                                                     String pageTitle,
                                                     String keyWord,
                                                     String keyWordSource) {
        SearchCompactFragment fragment = new SearchCompactFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", pageTitle);
        bundle.putString("channel", channel);
        bundle.putString("keyWord", keyWord);
        bundle.putString("keyWordSource", keyWordSource);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onDataLoaded(MusicPage model, boolean isRefresh) {
        if (!isRefresh) {
            return;
        }
        // A null model or empty rows shows state 16 and leaves the adapter's items unchanged.
        if (model == null || ListUtils.isEmpty(model.getRows())) {
            showState(16);
            return;
        }
        showState(64);
        List<SourceSlot> list = model.getRows();
        int count = ListUtils.size(list);
        int limitCount = 5;
        // For example, 8 rows give min(8, 5) = 5 and subList(0, 5), while 3 rows stay 3.
        count = Math.min(count, limitCount);
        adapter.setItems(list.subList(0, count));

        adapter.setLoadMoreListener(null);
        adapter.setLoadMoreCallback(null);

        // Each drawn refresh takes the next PlayCounter id as the player's refresh id.
        getPlayer().setRefreshId(String.valueOf(PlayCounter.getInstance().nextId()));
        getRecyclerView().setPadding(0, 0, 0, ScreenUtils.dpToPx(9.0F));
    }

    @Override
    protected void showState(int pageState) {
        super.showState(pageState);
        setRefreshEnabled(false);
    }

    @Override
    protected boolean showLoadingOnFirstLoad() {
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }
}
