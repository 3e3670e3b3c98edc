package app.playerlistener;

import feed.FeedPage;

/**
 * The recently played list as its presenter sees it: a page of tracks, the end of a load and
 * whether playing the list started.
 */
public interface PlayerListener {

    void onTrackChanged(FeedPage page, boolean refresh);

    void onPrepared(boolean refresh);

    void onPlayStateChanged(boolean isSuccess);
}
