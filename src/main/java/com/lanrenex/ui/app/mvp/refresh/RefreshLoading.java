package com.lanrenex.ui.app.mvp.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * Hosts the shimmer placeholder the fragment supplies and shows it while loading.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class RefreshLoading extends FrameLayout {

    private View shimmerLayout;

    public RefreshLoading(Context context) {
        this(context, null);
    }

    public RefreshLoading(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLoading(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShimmerLayout(View shimmerLayout) {
        if (this.shimmerLayout != null) {
            removeView(this.shimmerLayout);
        }
        this.shimmerLayout = shimmerLayout;
        addView(shimmerLayout);
    }

    /**
     * @param state the fragment's loading state: the shimmer shows for the first load and for a
     *              refresh load alike
     */
    public void setLoadingState(int state) {
        if (shimmerLayout != null) {
            shimmerLayout.setVisibility(View.VISIBLE);
        }
    }
}
