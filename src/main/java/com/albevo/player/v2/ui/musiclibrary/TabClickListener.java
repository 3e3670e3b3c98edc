/*
 * Connects the music library tab bar to its fragment: clicks go to
 * MusicLibraryFragment.handleTabClick, and whether a click is intercepted is left to
 * TabScrollHelper.canSelectTab.
 */
package com.albevo.player.v2.ui.musiclibrary;

import com.albevo.player.widget.RecyclerTabLayout;
import com.albevo.player.widget.TabScrollHelper;

public final class TabClickListener implements RecyclerTabLayout.OnTabClickListener {
    public final MusicLibraryFragment fragment;

    public TabClickListener(MusicLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabClick(int position, int lastPosition, String title) {
        MusicLibraryFragment.handleTabClick(this.fragment, position, lastPosition, title);
    }

    @Override
    public boolean shouldInterceptTabClick(int position) {
        return TabScrollHelper.canSelectTab(this, position);
    }
}
