/*
 * Loads the recently played list page by page through the mine domain on background tasks, and
 * clears it. loadRecentList runs fetchRecentList, which asks for the page after the cursor it
 * picks, then showRecentList stores the result and passes it to the view. Clearing reports true on
 * success and false on failure through onPlayStateChanged.
 */
package com.albevo.player.mine.song.recent.presenter;

import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import feed.FeedPage;
import app.playerlistener.PlayerListener;

public class RecentPlayListPresenter extends MvpPresenter {


    /**
     * Last page given to the view. Its last id is the cursor for the next non-refresh load, and it
     * is replaced only in showRecentList, so a failed load keeps the old cursor.
     */
    private FeedPage recentList;
    private final PlayerListener view;
    int pageSize = 20;

    public RecentPlayListPresenter(PlayerListener recentPlayListView) {
        this.view = recentPlayListView;
    }


    private FeedPage fetchRecentList(boolean refresh, String channel) {
        // An empty cursor asks for the first page; it is used on refresh and when no page has been
        // shown yet.
        String cursor = "";
        if (recentList != null && !refresh) {
            cursor = recentList.getLastId();
        }
        return DomainFacade.getInstance().getDomainManager().getMineDomain()
            .loadRecentPlayList(channel, cursor, pageSize, refresh);
    }

    private void showRecentList(boolean refresh, FeedPage recentList) {
        this.recentList = recentList;
        view.onTrackChanged(recentList, refresh);
    }


    public void clearRecentList() {
        newTask().run(() -> clearRemoteRecentList())
            .onSuccess(this::onClearSucceeded).onFailure(this::onClearFailed).apply();
    }

    private static Object clearRemoteRecentList() {
        DomainFacade.getInstance().getDomainManager().getMineDomain().clearRecentPlayList();
        return null;
    }


    private void onClearSucceeded(Object data) {
        view.onPlayStateChanged(true);

    }

    private boolean onClearFailed(Throwable error) {
        view.onPlayStateChanged(false);
        return false;
    }

    public void loadRecentList(String channel, boolean isRefresh) {
        newTask().run(() -> fetchRecentList(isRefresh, channel))
            .onSuccess(feedPage -> showRecentList(isRefresh, feedPage))
            .onFailure(error -> onLoadFailed(isRefresh, error)).apply();
    }

    /**
     * On a failed load the view only gets the refresh flag, so it can tell a failed refresh from a
     * failed next-page load.
     */
    private boolean onLoadFailed(boolean refresh, Throwable throwable) {
        view.onPrepared(refresh);
        return false;
    }

}
