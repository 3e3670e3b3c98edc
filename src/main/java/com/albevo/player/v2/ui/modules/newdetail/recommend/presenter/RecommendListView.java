/*
 * Receives RecommendPresenter results; both callbacks carry the refresh flag.
 */
package com.albevo.player.v2.ui.modules.newdetail.recommend.presenter;

import feed.FeedPage;

public interface RecommendListView {
    void onLoadSuccess(FeedPage page, boolean refresh);

    void onLoadFailed(boolean retry);
}
