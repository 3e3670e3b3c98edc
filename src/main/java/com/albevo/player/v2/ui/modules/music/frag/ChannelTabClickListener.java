/*
 * Forwards tab clicks from a RecyclerTabLayout to the owning MusicRecommendFragment for refresh or
 * tracking, and asks TabScrollHelper whether a clicked tab may be selected.
 */
package com.albevo.player.v2.ui.modules.music.frag;

import com.albevo.player.widget.RecyclerTabLayout;
import com.albevo.player.widget.TabScrollHelper;

public final class ChannelTabClickListener implements RecyclerTabLayout.OnTabClickListener {
    public final MusicRecommendFragment fragment;

    public ChannelTabClickListener(MusicRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldInterceptTabClick(int nextTab) {
        // The answer comes straight from TabScrollHelper.canSelectTab, given this listener and the
        // target index.
        return TabScrollHelper.canSelectTab(this, nextTab);
    }

    @Override
    public final void onTabClick(int prevTab, int nextTab, String title) {
        MusicRecommendFragment.handleTabClick(fragment, prevTab, nextTab, title);
    }
}
