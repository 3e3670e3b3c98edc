/*
 * A RecyclerView that, on every touch event while it can scroll in any direction, asks an ancestor
 * not to intercept the gesture. When attached, it walks up to the first HomeScrollContainer and
 * remembers that container's parent as the view to ask. Without such a container it asks its
 * direct parent, and detaching forgets the remembered view.
 */
package com.albevo.player.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import scroll.HomeScrollContainer;

public class HeaderGrid extends RecyclerView {

    private ViewParent interceptParent;

    public HeaderGrid(@NonNull Context context) {
        this(context, null);
    }

    public HeaderGrid(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Checking -1 and 1 covers both directions, so a grid whose content fits on both axes
        // sends no request.
        boolean canHorizontal = canScrollHorizontally(-1) || canScrollHorizontally(1);
        boolean canVertical = canScrollVertically(-1) || canScrollVertically(1);
        // While this grid can scroll, keep the enclosing container from taking the gesture.
        if (canHorizontal || canVertical) {
            if (interceptParent != null) {
                interceptParent.requestDisallowInterceptTouchEvent(true);
            } else {
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        // The walk stops at the first non-ViewGroup parent, leaving interceptParent null when no
        // HomeScrollContainer is found.
        while (parent instanceof ViewGroup) {
            if (parent instanceof HomeScrollContainer) {
                this.interceptParent = parent.getParent();
                break;
            }
            parent = parent.getParent();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the field drops the ancestor reference, and a later attach repeats the search.
        interceptParent = null;
    }
}
