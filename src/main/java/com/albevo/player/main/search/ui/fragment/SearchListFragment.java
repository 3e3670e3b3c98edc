/*
 * Fragment that renders a capped, single-page list of music search results. Only refresh loads are
 * drawn, at most five rows are kept, load-more is detached and pull-to-refresh stays disabled.
 * After each drawn refresh the player gets a new refresh id from PlayCounter and the list gains
 * 9dp of bottom padding.
 */
package com.albevo.player.main.search.ui.fragment;

import android.os.Bundle;

import app.model.SourceSlot;

import com.albevo.player.manager.musicV2.PlayCounter;

import java.util.List;

import model2.MusicPage;
import app.util4.ScreenUtils;
import util.ListUtils;

public class SearchListFragment extends SearchMusicFragment {

    public static SearchListFragment newInstance4(String channel,
                                                  String pageTitle,
                                                  String keyWord,
                                                  String keyWordSource) {
        SearchListFragment fragment = new SearchListFragment();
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
        // Empty or null results show state 16; otherwise state 64 is set before the rows.
        if (model == null || ListUtils.isEmpty(model.getRows())) {
            showState(16);
            return;
        }
        showState(64);
        List<SourceSlot> list = model.getRows();
        int count = ListUtils.size(list);
        int limitCount = 5;
        // Caps the rows: 12 rows become min(12, 5) = 5, so items 0 through 4 are shown.
        count = Math.min(count, limitCount);
        adapter.setItems(list.subList(0, count));

        // Both load-more hooks are cleared, in line with isLoadMoreEnabled returning false.
        adapter.setLoadMoreListener(null);
        adapter.setLoadMoreCallback(null);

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
