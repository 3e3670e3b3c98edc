/*
 * Adds a scrolling container that fills itself with the error layout when it is built and turns
 * off nested scrolling. The shorter constructors chain down to the three-argument one, so every
 * path does both.
 */
package com.albevo.player.v2.ui.common.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.albevo.fm.R;

public class RefreshError extends NestedScrollView {

    public RefreshError(Context context) {
        this(context, null);
    }

    public RefreshError(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshError(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.refresh_error_layout, this);
        // With nested scrolling off, scrolls inside this view are not passed on to a
        // nested-scrolling parent.
        setNestedScrollingEnabled(false);
    }
}
