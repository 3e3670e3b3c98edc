/*
 * Drives a paged media list for one of three menus and toggles an item's top state, reporting to a
 * MediaView2. loadList runs requestList as a workflow task and hands the page to onListLoaded or
 * the error to onListError. The loading flag is set before the task and cleared in both handlers,
 * so calls that arrive while a load is pending are dropped. lastResult carries the previous page
 * so that the next non-refresh call can continue from it. setMenuId must be called first, since
 * requestList switches on menuId.
 */
package com.albevo.player.mine.login.presenter;

import android.content.Context;

import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.model.MultiValue;
import app.model.SourceSlot;
import app.player.exceptions.ApiException;
import feed.FeedPage;
import profile.MediaView2;
import util.ListUtils;

public class MenuItemPresenter extends MvpPresenter {
    private static final int PAGE_SIZE = 20;
    private final MediaView2 view;
    private final Context context;
    /**
     * Selects the list in requestList: "like", "works" or "download"; a null value makes the
     * switch throw NullPointerException.
     */
    private String menuId;
    private FeedPage lastResult;
    private boolean loading;
    /**
     * Time bound sent with the like list; it is reset to the current time at the start of every
     * request.
     */
    private long lastTime;

    public MenuItemPresenter(
            MediaView2 view,
            Context context) {
        this.view = view;
        this.context = context;
    }

    private static Object toggleFavorite(MusicItem itemData) {
        if (itemData.isTop()) {
            DomainFacade.getInstance().business().mediaAction().cancelTop(itemData.getCode());
        } else {
            DomainFacade.getInstance().business().mediaAction().setTop(itemData.getCode());
        }
        return null;
    }

    /**
     * Branches on the same isTop flag that toggleFavorite read, so an item that was top is
     * reported removed and any other item is reported added.
     */
    private void onActionDone(MusicItem itemData, int position, Object result) {
        if (itemData.isTop()) {
            view.onMediaRemoved(itemData, position);
        } else {
            view.onMediaAdded(itemData, position);
        }
    }

    private boolean onActionError(Throwable error) {
        if (error instanceof ApiException) {
            ToastUtils.show(context, error.getLocalizedMessage());
        }
        return false;
    }

    private FeedPage requestList(boolean refresh, String channel) {
        loading = true;
        lastTime = System.currentTimeMillis();
        String cursor;
        int page;
        // A refresh or first load starts from cursor "0" and page 1. Otherwise it continues from
        // the last page: a previous page 2 whose last id is X gives page 3 and cursor X.
        if (refresh || lastResult == null) {
            cursor = "0";
            page = 1;
        } else {
            cursor = lastResult.getLastId();
            page = lastResult.getPage() + 1;
        }
        switch (menuId) {
            case "like":
                // the like list pages by the like time of the last loaded item
                if (!refresh && lastResult != null) {
                    int pos = ListUtils.size(lastResult.getFeeds());
                    if (pos > 0) {
                        // Only the last feed of the previous page is used; if it is not a
                        // FeedItemWrapper, or the page was empty, lastTime keeps the current time.
                        SourceSlot slot = lastResult.getFeeds().get(pos - 1);
                        MultiValue model = slot.getSource();
                        if (model instanceof FeedItemWrapper) {
                            FeedItemWrapper wrapper = (FeedItemWrapper) model;
                            lastTime = wrapper.getFeedModel().getLikeTime();
                        }
                    }
                }
                return DomainFacade.getInstance().business().mediaList().getLikeList(channel, cursor, PAGE_SIZE, refresh, lastTime);
            case "works":
                return DomainFacade.getInstance().business().mediaList().getWorksList(channel, cursor, PAGE_SIZE, refresh);
            case "download":
                return DomainFacade.getInstance().business().mediaList().getDownloadList(channel, page, PAGE_SIZE, refresh);
            // An unknown menu yields a null page, which onListLoaded stores, so the next load
            // starts over from cursor "0".
            default:
                return null;
        }
    }

    private void onListLoaded(boolean refresh, FeedPage result) {
        loading = false;
        lastResult = result;
        view.onItemChanged(result, refresh);
        view.onMediaEmpty();
    }

    private boolean onListError(boolean refresh, Throwable error) {
        loading = false;
        view.onSelectChanged(refresh);
        view.onMediaEmpty();
        return false;
    }

    public void toggleItemLike(
            MusicItem itemData,
            int position) {
        workflow()
                .task(() -> toggleFavorite(itemData))
                .then(o -> onActionDone(itemData, position, o))
                .onError(e -> onActionError(e))
                .apply();
    }

    public void loadList(String channel, boolean isRefresh) {
        if (loading) {
            return;
        }
        loading = true;
        workflow()
                .task(() -> requestList(isRefresh, channel))
                .then(o -> onListLoaded(isRefresh, o))
                .onError(e -> onListError(isRefresh, e))
                .apply();
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }
}
