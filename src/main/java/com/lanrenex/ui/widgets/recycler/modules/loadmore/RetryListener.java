package com.lanrenex.ui.widgets.recycler.modules.loadmore;

/**
 * 重试监听
 */
public interface RetryListener {
    /**
     * 重试时调用
     */
    void onRetry();
}
