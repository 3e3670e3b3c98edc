package com.albevo.player.v2.widget.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A one-row banner that flips vertically to the next item every interval while auto play is on,
 * and wraps back to the first item after the last.
 */
public class VerticalBanner extends RecyclerView implements Runnable {

    private long interval = 3000L;
    private boolean autoPlay;
    private boolean scrolling;

    public VerticalBanner(Context context) {
        this(context, null);
    }

    public VerticalBanner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, VERTICAL, false));
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (autoPlay) {
            startScroll();
        } else {
            stopScroll();
        }
    }

    public void startScroll() {
        if (!autoPlay || scrolling) {
            return;
        }
        scrolling = true;
        postDelayed(this, interval);
    }

    public void stopScroll() {
        scrolling = false;
        removeCallbacks(this);
    }

    @Override
    public void run() {
        Adapter<?> adapter = getAdapter();
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        if (!scrolling || adapter == null || manager == null || adapter.getItemCount() < 2) {
            scrolling = false;
            return;
        }
        int next = manager.findFirstVisibleItemPosition() + 1;
        if (next >= adapter.getItemCount()) {
            scrollToPosition(0);
        } else {
            smoothScrollToPosition(next);
        }
        postDelayed(this, interval);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScroll();
        super.onDetachedFromWindow();
    }
}
