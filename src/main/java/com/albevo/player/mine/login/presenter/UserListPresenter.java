/*
 * Loads pages of another user's works or likes and reports them to a ToggleCallback. setParams
 * must supply uid and menuId before loadList, since fetchPage switches on menuId and passes uid to
 * the list service. The loading flag drops calls while a load is pending, and lastResult supplies
 * the cursor for the next page.
 */
package com.albevo.player.mine.login.presenter;

import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import feed.FeedPage;
import profile.ToggleCallback;

public class UserListPresenter extends MvpPresenter {
    private static final int PAGE_SIZE = 20;
    private final ToggleCallback view;
    private String uid;
    private String menuId;
    private FeedPage lastResult;
    private boolean loading;

    public UserListPresenter(ToggleCallback view) {
        this.view = view;
    }

    private FeedPage fetchPage(boolean refresh, String channel) {
        loading = true;
        String cursor;
        // A refresh or first load starts at cursor "0"; otherwise it continues from the previous
        // page's last id. No page number is tracked here.
        if (refresh || lastResult == null) {
            cursor = "0";
        } else {
            cursor = lastResult.getLastId();
        }
        switch (menuId) {
            case "works":
                return DomainFacade.getInstance().business()
                        .mediaList()
                        .getUserWorksList(channel, cursor, uid, PAGE_SIZE, refresh);
            case "like":
                return DomainFacade.getInstance().business()
                        .mediaList()
                        .getUserLikeList(channel, cursor, uid, PAGE_SIZE, refresh);
            // Any other menuId returns a null page, which onPageLoaded stores, so the next call
            // restarts from cursor "0".
            default:
                return null;
        }
    }

    private void onPageLoaded(boolean refresh, FeedPage result) {
        loading = false;
        lastResult = result;
        view.onItemToggled(result, refresh);
    }

    private boolean onPageError(boolean refresh, Throwable error) {
        loading = false;
        view.onToggled(refresh);
        return false;
    }

    public void setParams(String uid, String menuId) {
        this.uid = uid;
        this.menuId = menuId;
    }

    public void loadList(String channel, boolean isRefresh) {
        if (loading) {
            return;
        }
        loading = true;
        workflow()
                .task(() -> fetchPage(isRefresh, channel))
                .then(o -> onPageLoaded(isRefresh, o))
                .onError(e -> onPageError(isRefresh, e))
                .apply();
    }
}
