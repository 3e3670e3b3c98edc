/*
 * Stateless tab-click handler shared through one instance: tab clicks are passed to
 * MusicianTabFragment.trackTabClick, and whether a tab may be clicked is left to
 * TabScrollHelper.canSelectTab.
 */
package com.albevo.player.v2.ui.musiclibrary.musician;

import com.albevo.player.widget.RecyclerTabLayout;
import com.albevo.player.widget.TabScrollHelper;

public final class MusicianTabClickListener implements RecyclerTabLayout.OnTabClickListener {

    public static final MusicianTabClickListener INSTANCE = new MusicianTabClickListener();

    /**
     * The private constructor keeps INSTANCE as the only object.
     */
    private MusicianTabClickListener() {

    }

    @Override
    public void onTabClick(int index, int currentItem, String title) {
        MusicianTabFragment.trackTabClick(index, currentItem, title);
    }

    @Override
    public boolean shouldInterceptTabClick(int position) {
        return TabScrollHelper.canSelectTab(this, position);
    }
}
