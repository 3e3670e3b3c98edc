/*
 * Single shared tab click listener for a RecyclerTabLayout that holds no state and forwards both
 * calls to static code: whether a tab click is intercepted is decided by
 * TabScrollHelper.canSelectTab, and clicks pass position, value and text to
 * SongSheetSquareActivity.onTabClick.
 */
package com.albevo.player.main.songsheet.ui.activity;

import com.albevo.player.widget.RecyclerTabLayout;
import com.albevo.player.widget.TabScrollHelper;

public final class SongSheetSquareTabSelector implements RecyclerTabLayout.OnTabClickListener {
    public static final SongSheetSquareTabSelector INSTANCE = new SongSheetSquareTabSelector();

    private SongSheetSquareTabSelector() {
    }

    @Override
    public boolean shouldInterceptTabClick(int tab) {
        return TabScrollHelper.canSelectTab(this, tab);
    }

    @Override
    public final void onTabClick(int position, int value, String text) {
        SongSheetSquareActivity.onTabClick(position, value, text);
    }
}
