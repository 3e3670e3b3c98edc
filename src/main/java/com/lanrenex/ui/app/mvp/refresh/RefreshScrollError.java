/*
 * Scrollable variant of the error container, so a tall error view can scroll inside the refresh
 * screen. setErrorView adds the view as the NestedScrollView's child. NestedScrollView accepts
 * only one direct child, so it can succeed once per instance.
 */
package com.lanrenex.ui.app.mvp.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.widget.NestedScrollView;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class RefreshScrollError extends NestedScrollView implements ErrorView {
    public RefreshScrollError(Context context) {
        this(context, null);
    }

    public RefreshScrollError(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshScrollError(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setErrorView(View view) {
        this.addView(view);
    }
}
