/*
 * Connects RecyclerTabLayout to SearchResultFragment2: TabScrollHelper.canSelectTab decides
 * whether a tab click is intercepted, and each tab click is passed to the fragment's static
 * onTabClick for tracking.
 */
package com.albevo.player.main.search.ui.fragment;

import com.albevo.player.widget.RecyclerTabLayout;
import com.albevo.player.widget.TabScrollHelper;

public final class SearchTabClickListener implements RecyclerTabLayout.OnTabClickListener {
    public final SearchResultFragment2 fragment;

    @Override
    public boolean shouldInterceptTabClick(final int n) {
        return TabScrollHelper.canSelectTab(this, n);
    }

    @Override
    public final void onTabClick(final int n, final int n2, final String s) {
        SearchResultFragment2.onTabClick(this.fragment, n, n2, s);
    }

    public SearchTabClickListener(SearchResultFragment2 fragment) {
        this.fragment = fragment;
    }
}
