/*
 * Callbacks through which TaoGeIndexPresenter delivers pages, refreshed pages, play counts keyed
 * by playlist id, loading state and errors to the screen.
 */
package com.albevo.player.v2.ui.taoge.vp;

import app.playlist.model.PlaylistPage;

import java.util.List;
import java.util.Map;

public interface TaoGeIndexView {
    void showError(Throwable throwable);
    void showLoading(boolean isRefresh);
    void showPage(int pageSize, List<PlaylistPage.PlaylistInfo> data, boolean hasMore);
    void showRefreshedPage(int pageSize, List<PlaylistPage.PlaylistInfo> data, boolean hasMore);
    void showIndex(Map<String, Integer> data);
}
