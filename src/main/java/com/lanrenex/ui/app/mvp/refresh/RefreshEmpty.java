package com.lanrenex.ui.app.mvp.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * Hosts the empty view supplied by the fragment. Each setEmptyView call adds one more child and
 * removes none.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class RefreshEmpty extends FrameLayout implements EmptyView {
    public RefreshEmpty(Context context) {
        this(context, null);
    }

    public RefreshEmpty(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshEmpty(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setEmptyView(View view) {
        // The fragment calls this once, right after inflating the stub.
        this.addView(view);
    }
}
