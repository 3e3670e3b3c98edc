/*
 * Passes a click to hookClick only when more than minIntervalMillis has passed since the last
 * passed click. Dropped clicks leave lastClickTime unchanged, and its initial 0 lets the first
 * click through.
 */
package com.albevo.combine.utils;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public long lastClickTime; // 上次点击的时间
    public long minIntervalMillis; // 最小间隔时间（毫秒）

    public DebouncedClickListener(long minIntervalMillis) {
        this.minIntervalMillis = minIntervalMillis;
    }

    @Override
    public void onClick(View view) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime > minIntervalMillis) {
            hookClick(view);
            lastClickTime = now;
        }
    }

    // 子类去实现具体的响应事件
    public abstract void hookClick(View v);
}
