package com.lanrenex.ui.widgets.recycler.modules.loadmore;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * 加载更多View接口定义
 */
public interface LoadMoreView {
    /**
     * 创建View
     *
     * @return 创建的View
     */
    View createView(@NonNull ViewGroup parent, int viewType);

    /**
     * 状态更新时调用
     *
     * @param status 新状态
     */
    void setState(LoadMoreState status);

    /**
     * 设置状态View点击监听
     *
     * @param listener 重试监听
     */
    void setRetryListener(@NonNull RetryListener listener);
}
