package com.lanrenex.ui.widgets.recycler.modules.loadmore;

/**
 * 加载更多组件状态
 */
public enum LoadMoreState {
    /**
     * 加载中
     */
    Loading,

    /**
     * 加载错误
     */
    ERROR,

    /**
     * 末尾显示，没有更多数据
     */
    End,

    /**
     * 未初始化状态
     */
    IDLE;
}
