/*
 * Lets a click through only when more than intervalMillis has passed since the last accepted one,
 * then calls the subclass's onIntervalClick; the no-argument constructor uses 1500 ms.
 */
package com.albevo.player.v2.common.listener;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    private long intervalMillis;

    private long lastClickTime;

    public DebouncedClickListener(long timeInterval) {
        intervalMillis = timeInterval;
    }

    public DebouncedClickListener() {
        this(1500);
    }

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime > intervalMillis) {
            onIntervalClick();
            // Stamped only after an accepted click, so dropped clicks do not extend the window.
            lastClickTime = currentTimeMillis;
        }
    }

    protected abstract void onIntervalClick();

}
