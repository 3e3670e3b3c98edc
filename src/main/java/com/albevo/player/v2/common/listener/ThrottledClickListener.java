/*
 * Passes a click, with its view, to onIntervalClick only when canClick allows it and more than
 * intervalMillis (1500 ms unless given) has passed since the last accepted click.
 */
package com.albevo.player.v2.common.listener;

import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {

    private long intervalMillis = 1500;

    private long lastClickTime;

    public ThrottledClickListener(long timeInterval) {
        intervalMillis = timeInterval;
    }


    public ThrottledClickListener() {
    }

    @Override
    public void onClick(View view) {
        // The veto runs before the time check, so a blocked click neither fires nor restarts the
        // window.
        if (!canClick()) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime > intervalMillis) {
            onIntervalClick(view);
            lastClickTime = currentTimeMillis;
        }
    }

    /**
     * 拦截是否点击事件
     */
    protected boolean canClick() {
        return true;
    }

    protected abstract void onIntervalClick(View viewId);

}
