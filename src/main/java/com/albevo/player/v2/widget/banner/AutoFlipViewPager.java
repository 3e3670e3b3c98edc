/*
 * Pager that moves forward one page at a time on a repeating timer, posting itself as a Runnable
 * to a shared static handler. startAutoFlip clears any pending post and schedules the next one.
 * run moves to the next page, wrapping to the first, and then reposts itself. Detaching from the
 * window removes the pending post, which ends the loop. Flipping happens only while canFlip sees
 * an adapter with more than one page.
 */
package com.albevo.player.v2.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.albevo.player.v2.utils.MainHandler;

public class AutoFlipViewPager extends ViewPager implements Runnable {
    private static final Handler handler = MainHandler.HANDLER;
    private static final long DEFAULT_FLIP_INTERVAL = 3 * 1000;
    private long flipInterval = DEFAULT_FLIP_INTERVAL;

    public AutoFlipViewPager(Context context) {
        super(context);
    }

    public AutoFlipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void run() {
        if (canFlip() && getAdapter() != null) {
            // Wraps around: with 4 pages, item 3 goes to (3 + 1) % 4 = 0.
            setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            handler.postDelayed(this, flipInterval);
        }
    }

    public void setFlipInterval(long flipInterval) {
        // Zero or a negative value falls back to 3000 ms, and the timer is restarted so the new
        // interval applies at once.
        this.flipInterval = flipInterval <= 0 ? DEFAULT_FLIP_INTERVAL : flipInterval;
        startAutoFlip();
    }

    public void startAutoFlip() {
        // Removing first leaves at most one pending post, so repeated calls don't make flipping
        // faster.
        handler.removeCallbacks(this);
        if (canFlip()) {
            handler.postDelayed(this, flipInterval);
        }
    }

    private boolean canFlip() {
        PagerAdapter adapter = getAdapter();
        if (null == adapter) {
            return false;
        }

        int count;

        // A BannerAdapter is counted by getRealCount; any other adapter is counted by getCount.
        if (getAdapter() instanceof BannerAdapter) {
            count = ((BannerAdapter) getAdapter()).getRealCount();
        } else {
            count = getAdapter().getCount();
        }

        return flipInterval > 0 && count > 1;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(this);
    }
}
