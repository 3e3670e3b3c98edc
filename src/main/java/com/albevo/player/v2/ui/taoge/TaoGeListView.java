/*
 * Callbacks a TaoGeListPresenter drives: playlist detail, feed pages and the end of a refresh,
 * like and unfollow results, play records and error messages.
 */
package com.albevo.player.v2.ui.taoge;

import app.playlist.model.PlaylistDetail;
import app.playlist.store.PlayListIndexEntity;
import feed.FeedPage;

public interface TaoGeListView {
    void showError(String errorMsg);

    void onLiked(boolean liked);

    void showDetail(PlaylistDetail detail);

    void showFeed(FeedPage page, boolean showConfirm);

    void finishRefresh(boolean showConfirm);

    void onUnfollowed();

    void showSongs(PlayListIndexEntity taoGeList);
}
