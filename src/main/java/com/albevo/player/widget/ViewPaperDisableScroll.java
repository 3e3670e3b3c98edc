/*
 * A ViewPager whose swipe paging can be switched off. While disabled, it neither intercepts nor
 * consumes touches, so they reach its children and its parent instead. When enabled, touches go to
 * ViewPager, and an IllegalArgumentException thrown there is logged and treated as not handled.
 */
package com.albevo.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ViewPaperDisableScroll extends ViewPager {

    /**
     * True by default, so swipe paging stays off until setDisableScroll(false) is called.
     */
    private boolean disableScroll = true;

    public ViewPaperDisableScroll(Context context) {
        super(context);
    }

    public ViewPaperDisableScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisableScroll(boolean bDisable) {
        disableScroll = bDisable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (disableScroll) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (disableScroll) {
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }
}
