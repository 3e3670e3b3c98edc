/*
 * Connects a TaoGeListView to the playlist business layer. Each method builds a workflow whose
 * supplier makes one business call and whose success handler passes the result to the view. The
 * error handlers return false, and some of them also report to the view. Between feed calls the
 * presenter keeps pageCursor, which pages through a playlist's music feed.
 */
package com.albevo.player.v2.ui.taoge;

import app.player.exceptions.ApiException;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

public class TaoGeListPresenter extends MvpPresenter {
    private final TaoGeListView view;

    /**
     * Stays null until a refresh resets it or a successful page replaces it with that page's last
     * id.
     */
    private String pageCursor;

    public TaoGeListPresenter(TaoGeListView view) {
        this.view = view;
    }

    /**
     * A failure here reaches the view in no way; the error handler only returns false.
     */
    public void loadDetail(String id) {
        workflow().supply(() -> {
                    return DomainFacade.getInstance().getBusinessManager().getPlaylistBusiness().getPlaylistInfo(id);
                })
                .onSuccess(view::showDetail)
                .onError(throwable -> {
                    return false;
                }).apply();
    }

    public void loadFeedPage(boolean isRefresh, String channel, String id) {
        workflow().supply(() -> {
                    if (isRefresh) {
                        // The reset happens inside the supplier, so it takes effect when the work
                        // runs, not when loadFeedPage is called.
                        pageCursor = "";
                    }
                    return DomainFacade.getInstance().getBusinessManager().getPlaylistBusiness().loadMusicPage(channel, id, pageCursor);
                })
                .onSuccess(v -> {
                    // The cursor moves forward before the view receives the page, so the next
                    // non-refresh load continues after this page's last id.
                    pageCursor = v.getLastId();
                    view.showFeed(v, isRefresh);
                })
                .onError(throwable -> {
                    // Feed errors only end the view's refresh state and show no message.
                    view.finishRefresh(isRefresh);
                    return false;
                })
                .apply();
    }

    public void setLiked(String playlistId, boolean isLiked) {
        workflow().supply(() -> {
                    // The status sent is 1 when liked and 2 otherwise; the supplier returns null
                    // because the view only needs the boolean.
                    DomainFacade.getInstance().getBusinessManager().getPlaylistBusiness().updatePlaylistStatus(playlistId, isLiked ? 1 : 2);
                    return null;
                })
                .onSuccess(v -> view.onLiked(isLiked))
                .onError(throwable -> {
                    // Only ApiException messages reach the view; any other failure stays silent.
                    if (throwable instanceof ApiException) {
                        view.showError(throwable.getMessage());
                    }
                    return false;
                }).apply();
    }

    public void unfollow(String id) {
        workflow().supply(() -> {
                    DomainFacade.getInstance().getBusinessManager().getPlaylistBusiness().deletePlaylist(id);
                    return null;
                })
                .onSuccess(v -> view.onUnfollowed())
                .onError(throwable -> {
                    if (throwable instanceof ApiException) {
                        view.showError(throwable.getMessage());
                    }
                    return false;
                }).apply();
    }

    /**
     * Fetches the stored play record for this uid and playlist id and hands it to the view as-is.
     */
    public void loadSongs(String uid, String id) {
        workflow().supply(() -> {
                    return DomainFacade.getInstance().getBusinessManager().getPlaylistBusiness().getPlayRecord(uid, id);
                })
                .onSuccess(view::showSongs)
                .onError(throwable -> {
                    return false;
                }).apply();
    }
}
