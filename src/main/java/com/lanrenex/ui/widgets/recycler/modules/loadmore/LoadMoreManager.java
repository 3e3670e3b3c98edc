/*
 * Holds the load-more state, the trigger threshold, the current footer view and two listeners. It
 * creates the footer holder from the view and pushes state changes to it. It also wraps the retry
 * listener so that a tap on the view first switches to Loading. triggerLoadMore changes only the
 * stored state. The view catches up on the next setState, refreshState or retry.
 */
package com.lanrenex.ui.widgets.recycler.modules.loadmore;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * 加载更多组件
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LoadMoreManager {
    /**
     * Stays null until setLoadMoreListener is called. hasLoadMoreListener reports whether it has
     * been set.
     */
    private LoadMoreListener loadMoreListener;

    // 状态
    private LoadMoreState state = LoadMoreState.IDLE;

    // 加载更多View
    private LoadMoreView loadMoreView;

    // 触发加载更多的阈值
    private int threshold = 10;

    /**
     * The retry field is still null here. The view gets a wrapper that sets Loading and skips
     * onRetry.
     */
    public LoadMoreManager() {
        loadMoreView = new DefaultLoadMoreView();
        setRetryListener(this.retryListener);
    }

    public LoadMoreState getState() {
        return state;
    }

    /**
     * 创建ViewHolder
     */
    public LoadMoreViewHolder createViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is passed unchanged to the view's createView.
        return new LoadMoreViewHolder(loadMoreView.createView(parent, viewType));
    }

    /**
     * 设置触发加载更多的阈值
     *
     * @param threshold 阈值
     */
    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    /**
     * 更新状态
     */
    public void setState(LoadMoreState state) {
        this.state = state;
        loadMoreView.setState(state);
    }

    /**
     * 设置加载更多View
     *
     * @param loadMoreView 加载更多View
     */
    public void setLoadMoreView(LoadMoreView loadMoreView) {
        // Each view keeps its own retry callback, so the current listener is wrapped again for the
        // new view.
        this.loadMoreView = loadMoreView;
        // 设置重试View监听
        setRetryListener(this.retryListener);
    }

    public void setLoadMoreListener(@Nullable LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public int getThreshold() {
        return this.threshold;
    }

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
        // The lambda captures the parameter rather than the field, so later calls replace the
        // wrapper instead of changing it.
        loadMoreView.setRetryListener(() -> startLoading(retryListener));
    }

    public boolean hasLoadMoreListener() {
        return loadMoreListener != null;
    }

    public void refreshState() {
        loadMoreView.setState(this.state);
    }

    public void triggerLoadMore() {
        // The view is not updated here. Call refreshState or setState to show the spinner.
        state = LoadMoreState.Loading;
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    private RetryListener retryListener;

    /**
     * The parameter shadows the field. The state is set to Loading and shown before the retry
     * listener runs.
     */
    private void startLoading(RetryListener retryListener) {
        this.state = LoadMoreState.Loading;
        loadMoreView.setState(state);
        if (retryListener != null) {
            retryListener.onRetry();
        }
    }
}
