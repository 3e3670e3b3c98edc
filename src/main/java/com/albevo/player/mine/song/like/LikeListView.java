/*
 * Callback contract for liked-list page results, tagged as refresh or next page.
 */
package com.albevo.player.mine.song.like;

import feed.FeedPage;

public interface LikeListView {
    void onLoadSucceeded(FeedPage result, boolean isRefresh);

    void onLoadFailed(boolean isRefresh);
}
