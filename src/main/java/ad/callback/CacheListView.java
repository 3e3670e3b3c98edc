package ad.callback;

import feed.FeedPage;

/**
 * The view that ListPresenter fills: a loaded page with its refresh and auto-play flags, or a
 * failure with the refresh flag.
 */
public interface CacheListView {

    void onFeedLoaded(FeedPage list, boolean refresh, boolean autoPlay);

    void onFeedFailed(boolean refresh);
}
