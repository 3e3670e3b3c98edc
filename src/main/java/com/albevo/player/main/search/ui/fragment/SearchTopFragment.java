/*
 * Fragment showing the top few user results for a keyword: a refresh renders at most three users
 * with load-more detached, and later pages are ignored. Its onDataLoaded replaces the parent's
 * without calling it, so it records no search-success event and sets no footer state.
 */
package com.albevo.player.main.search.ui.fragment;

import android.os.Bundle;

import java.util.List;

import model2.UserPage;
import util.ListUtils;

public class SearchTopFragment extends SearchResultFragment {

    public static SearchTopFragment newInstance6(String channel,
                                                 String title,
                                                 String keyWord,
                                                 String keyWordSource) {
        SearchTopFragment fragment = new SearchTopFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_WORD, keyWord);
        bundle.putString(KEY_WORD_SOURCE, keyWordSource);
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_CHANNEL, channel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean allowLoadMore() {
        return false;
    }

    @Override
    protected boolean showLoadingOnFirstLoad() {
        return false;
    }

    @Override
    protected void onDataLoaded(UserPage model, boolean isRefresh) {
        if (!isRefresh) {
            return;
        }
        // Empty or null data shows state 16 but does not clear users already listed.
        if (model == null || ListUtils.isEmpty(model.getUserList())) {
            showState(16);
            return;
        }
        showState(64);
        List<UserPage.UserInfo> list = model.getUserList();
        int count = ListUtils.size(list);
        int limitCount = 3;
        // For example, 10 users give min(10, 3) = 3 and subList(0, 3), while 2 users stay 2.
        count = Math.min(count, limitCount);
        searchAdapter.setItems(list.subList(0, count));

        searchAdapter.setLoadMoreListener(null);
        searchAdapter.setLoadMoreCallback(null);
    }
}
