package com.albevo.player.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The app's tab strip: Material's TabLayout, plus a selection listener whose unselect and reselect
 * callbacks may be left out.
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {

    public TabLayout(@NonNull Context context) {
        super(context);
    }

    public TabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Asked before a tab is selected; returning true keeps the current tab. */
    public interface TabClickInterceptor {
        boolean intercept(Tab tab);
    }

    @Nullable
    private TabClickInterceptor tabClick;

    public void setTabClick(@Nullable TabClickInterceptor tabClick) {
        this.tabClick = tabClick;
    }

    @Override
    public void selectTab(@Nullable Tab tab, boolean updateIndicator) {
        if (tab != null && tabClick != null && tabClick.intercept(tab)) {
            return;
        }
        super.selectTab(tab, updateIndicator);
    }

    public interface TabSelectionListener extends OnTabSelectedListener {
        @Override
        default void onTabUnselected(Tab tab) {
        }

        @Override
        default void onTabReselected(Tab tab) {
        }
    }
}
