package com.lanrenex.ui.widgets.refresh;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

/**
 * The default header: a spinner that turns with the pull and spins while refreshing.
 */
public class SimpleRefreshHeader extends FrameLayout implements RefreshHeader {

    private static final int DEFAULT_HEIGHT_DP = 56;
    private final ProgressBar progressBar;

    public SimpleRefreshHeader(Context context) {
        this(context, null);
    }

    public SimpleRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressBar = new ProgressBar(context);
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
        setMinimumHeight((int) (DEFAULT_HEIGHT_DP * getResources().getDisplayMetrics().density));
        reset();
    }

    public void setProgressBarColor(@ColorInt int color) {
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    @Override
    public int getHeaderHeight() {
        int height = getMeasuredHeight();
        return height > 0 ? height : getMinimumHeight();
    }

    @Override
    public boolean isOverlay() {
        return false;
    }

    @Override
    public void onTrigger(boolean triggered) {
        progressBar.setIndeterminate(triggered);
        progressBar.setRotation(0);
    }

    @Override
    public void onRefreshComplete() {
        progressBar.setIndeterminate(false);
    }

    @Override
    public void onPull(float distance) {
        progressBar.setAlpha(Math.min(1f, distance));
        progressBar.setRotation(distance * 360f);
    }

    @Override
    public void reset() {
        progressBar.setIndeterminate(false);
        progressBar.setAlpha(0f);
        progressBar.setRotation(0);
    }
}
