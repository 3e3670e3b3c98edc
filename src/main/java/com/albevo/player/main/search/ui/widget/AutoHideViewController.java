/*
 * A shared singleton that hides one attached view after ten seconds unless the countdown is
 * cancelled. The view registers itself through attachView and startAutoHide arms a fresh
 * countdown. A non-visible setViewVisibility or a detach cancels the countdown.
 */
package com.albevo.player.main.search.ui.widget;

import android.os.CountDownTimer;
import android.view.View;

public class AutoHideViewController {
    private View view;
    private CountDownTimer timer;

    public void detach() {
        cancelTimer();
        if (view != null) {
            view = null;
        }
    }

    /**
     * Making the view visible leaves a running countdown alone. Any other visibility cancels it
     * first, so a pending hide cannot fire later. With no attached view, only the timer is
     * affected.
     */
    public void setViewVisibility(int visibility) {
        if (visibility != View.VISIBLE) {
            cancelTimer();
        }
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void startAutoHide() {
        cancelTimer();
        // A ten-second countdown whose one-second ticks are ignored. onFinish hides the view
        // through setViewVisibility, which also cancels and nulls the finished timer.
        timer = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                setViewVisibility(View.GONE);
            }
        };
        timer.start();
    }

    public void cancelTimer() {
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
    }

    public static AutoHideViewController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        static final AutoHideViewController INSTANCE = new AutoHideViewController();
    }

    public void attachView(View view) {
        this.view = view;
    }
}
