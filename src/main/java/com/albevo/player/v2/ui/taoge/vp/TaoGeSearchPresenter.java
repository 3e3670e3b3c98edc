/*
 * Runs playlist searches and loads the first page of scene tags, then passes results or errors to
 * a TaoGeView. Searches run on every call, while the loading flag limits list loads to one at a
 * time; both list handlers and onDestroy clear that flag. onDestroy also drops the view, and every
 * handler checks for null before calling it.
 */
package com.albevo.player.v2.ui.taoge.vp;

import app.playlist.model.SeekInfo;

import com.albevo.player.v2.widget.common.TagSelectDialog;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.List;

public class TaoGeSearchPresenter extends MvpPresenter {

    private TaoGeView view;
    private static final int FIRST_PAGE = 1;

    private boolean loading = false;

    public TaoGeSearchPresenter(TaoGeView view) {
        this.view = view;
    }

    public void search(String keywords) {
        newTask().work(() -> requestSearch(keywords))
                .onSuccess(this::onSearchSuccess)
                .onError(this::onSearchError)
                .apply();
    }

    private static SeekInfo requestSearch(String keywords) {
        return DomainFacade.getInstance().getBusinessManager().getPlaylistBusiness().searchPlaylists(keywords);
    }

    private void onSearchSuccess(SeekInfo result) {
        if (view != null) {
            view.showSearchResult(result);
        }
    }

    private boolean onSearchError(Throwable e) {
        if (view != null) {
            view.showSearchError(e);
        }
        return false;
    }

    public void loadList() {
        // A call made while a load is pending is dropped, not queued.
        if (loading) {
            return;
        }
        loading = true;
        newTask().work(TaoGeSearchPresenter::requestList)
                .onSuccess(this::onListSuccess)
                .onError(this::onListError)
                .apply();
    }

    private static List requestList() {
        // Always asks for page 1, because this presenter keeps no page counter.
        return DomainFacade.getInstance().getBusinessManager().getPlaylistBusiness().getSceneItems(FIRST_PAGE);
    }

    private void onListSuccess(List<TagSelectDialog.TagModel> result) {
        // Cleared first so that a later loadList still works even when the view is gone.
        loading = false;
        if (view != null) {
            view.showList(result);
        }
    }

    private boolean onListError(Throwable e) {
        loading = false;
        if (view != null) {
            view.showListError(e);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loading = false;
        view = null;
    }
}
