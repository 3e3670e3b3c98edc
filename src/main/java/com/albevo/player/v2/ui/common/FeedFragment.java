/*
 * Extends the list fragment for feed screens. While its view exists, it is registered with the
 * shared MediaObserverHub for like, follow and download changes. It removes itself again when the
 * view is destroyed. The observer callbacks are empty, so subclasses override the ones they need
 * to update listed items. It also offers a helper that reports a pull-to-refresh event.
 */
package com.albevo.player.v2.ui.common;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.v2.business.common.PagedListState;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.MediaUser;
import com.albevo.player.v2.business.media.pool.observer.DownloadObserver;
import com.albevo.player.v2.business.media.pool.observer.LikeObserver;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.business.media.pool.observer.UserObserver;
import com.albevo.player.v2.third.track.TrackHelper;

@Deprecated
public abstract class FeedFragment<D extends PagedListState> extends CommonRecyclerFragment<D> implements LikeObserver, UserObserver, DownloadObserver {

    protected void trackPullRefresh(String pageTitle, String channel) {
        new StringBuilder().append("=====下拉刷新title:").append(pageTitle).append(" channel：").append(channel);
        // This reports the feed-scroll-refresh element with the page title and channel; the last
        // argument is passed empty.
        TrackHelper.trackElementClickFull(getString(R.string.track_element_feed_scroll_refresh),
                pageTitle,
                channel,
                "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This unregisters everything added in onViewCreated, so the hub stops calling the
        // fragment once its view is gone. A new view registers again.
        MediaObserverHub.getInstance().removeLikeObserver(this);
        MediaObserverHub.getInstance().removeUserObserver(this);
        MediaObserverHub.getInstance().removeDownloadObserver(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration comes after super.onViewCreated, so the base view setup is done before any
        // change callback arrives.
        MediaObserverHub.getInstance().addLikeObserver(this);
        MediaObserverHub.getInstance().addUserObserver(this);
        MediaObserverHub.getInstance().addDownloadObserver(this);
    }

    @Override
    public void onLikeChanged(boolean liked, MusicItem changedFeedModel) {
    }

    @Override
    public void onFollowChanged(boolean followed, MediaUser mediaUser) {
    }

    @Override
    public void onDownloadChanged(boolean downloaded, MusicItem changedFeedModel) {

    }

    protected boolean isFeedFragment() {
        return true;
    }
}
