package com.albevo.player.v2.ui.rank.fragment.vp;

import java.util.List;

/**
 * Page results from RankPresenter. On refresh the feeds replace the list; otherwise they are
 * appended.
 */
public interface RankView<T> {
    /**
     * 分页加载失败
     *
     * @param isRefresh 分页刷新标记
     */
    void onLoadError(boolean isRefresh);

    /**
     * 显示加载出来的item
     *
     * @param feeds    加载出来的item
     * @param isRefresh 分页刷新标记
     */
    void showFeeds(List<T> feeds, boolean isRefresh);
}
