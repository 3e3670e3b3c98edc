/*
 * Loads the liked-song feed page by page for LikeListView. Each loadLikes call runs a workflow
 * whose supplier builds the request from lastResult, the last successful page, and from lastTime.
 * A success stores the page in lastResult before notifying the view, so a load-more continues from
 * the right place only after a successful load. Errors leave lastResult unchanged.
 */
package com.albevo.player.mine.song.like;

import feed.FeedPage;

import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.model.MultiValue;
import app.model.SourceSlot;
import util.ListUtils;

import java.util.List;

public class LikeListPresenter extends MvpPresenter {

    /**
     * Page size sent with every request.
     */
    private static final int PAGE_SIZE = 20;

    private final LikeListView view;
    /**
     * Set to the current time on each request, then replaced by the last item's timestamp when
     * paging.
     */
    private long lastTime;
    private FeedPage lastResult;

    public LikeListPresenter(LikeListView view) {
        this.view = view;
    }

    private FeedPage requestLikes(boolean isRefresh, String channelId) {
        lastTime = System.currentTimeMillis();
        String lastId;
        // A load-more with no stored page falls through to lastId "0" and the current time, like a
        // refresh, but still sends isRefresh false. This happens on a first load or when the last
        // success stored a null result.
        if (!isRefresh && lastResult != null) {
            lastId = lastResult.getLastId();
            int size = ListUtils.size(lastResult.getFeeds());
            if (size > 0) {
                // page on from the time of the last loaded item
                List<SourceSlot> feeds = lastResult.getFeeds();
                SourceSlot lastSourceSlot = feeds.get(size - 1);
                MultiValue multiValue = lastSourceSlot.getSource();
                // Example: the previous page held 20 items and the last one wraps a feed model
                // with timestamp T. The next request then carries that page's lastId and lastTime
                // T. A last item of another source type keeps the current time.
                if (multiValue instanceof FeedItemWrapper) {
                    lastTime = ((FeedItemWrapper) multiValue).getFeedModel().getTimestamp();
                }
            }
        } else {
            lastId = "0";
        }
        return DomainFacade.getInstance()
                .getBusinessManager()
                .getMusicBusiness()
                .getLikeList(channelId, lastId, PAGE_SIZE, isRefresh, lastTime);
    }

    private void onLikesLoaded(boolean isRefresh, FeedPage result) {
        lastResult = result;
        view.onLoadSucceeded(result, isRefresh);
    }

    public void loadLikes(String channel, boolean isRefresh) {
        newWorkflow()
                .supply(() -> requestLikes(isRefresh, channel))
                .onSuccess(result -> onLikesLoaded(isRefresh, result))
                .onError(error -> onLikesError(isRefresh, error))
                .apply();
    }

    private boolean onLikesError(boolean isRefresh, Throwable error) {
        view.onLoadFailed(isRefresh);
        return false;
    }
}
