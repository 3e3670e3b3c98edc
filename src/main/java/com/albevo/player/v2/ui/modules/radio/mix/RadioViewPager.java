/*
 * A ViewPager that does not page by swiping until setPagingEnabled(true) is called. While paging
 * is off, both touch handlers return false without calling ViewPager's own, so touches pass
 * through to the child pages and the pager never drags. Page changes made through code still work
 * because they do not go through these handlers.
 */
package com.albevo.player.v2.ui.modules.radio.mix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.annotation.NonNull2;
import app.annotation.Nullable2;

public class RadioViewPager extends ViewPager {

    /**
     * Defaults to false, so a newly created pager ignores swipes.
     */
    private boolean pagingEnabled;

    public RadioViewPager(@NonNull @NonNull2 Context context) {
        super(context);
    }

    public RadioViewPager(@NonNull @NonNull2 Context context, @Nullable @Nullable2 AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so ViewPager's handling is not called at all while paging is off.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

}
