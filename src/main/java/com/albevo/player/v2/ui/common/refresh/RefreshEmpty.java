/*
 * Adds a scrolling container that fills itself with the empty-state layout when it is built; the
 * one- and two-argument constructors pass null attributes and a zero style down to the
 * three-argument one, so every construction path inflates it.
 */
package com.albevo.player.v2.ui.common.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.albevo.fm.R;

public class RefreshEmpty extends NestedScrollView {

    public RefreshEmpty(@NonNull Context context) {
        this(context, null);
    }

    public RefreshEmpty(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshEmpty(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as the root attaches the layout's views as direct children, so
        // the layout should supply the single child that a NestedScrollView allows.
        inflate(context, R.layout.refresh_empty_layout, this);
    }

}
