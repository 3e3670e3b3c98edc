/*
 * Callback run by LoadMoreManager.triggerLoadMore when more data should be fetched.
 */
package com.lanrenex.ui.widgets.recycler.modules.loadmore;

/**
 * 加载更多数据触发监听
 */
public interface LoadMoreListener {
    void onLoadMore();
}
