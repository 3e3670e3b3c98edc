/*
 * Pages through the accompaniment list on top of CommonListPresenter, 20 items per request, using
 * the last id of the previous page as the cursor. load skips the request while the inherited
 * loading flag is set and fetches on a worker thread. It then stores the page in data and routes
 * success or failure to the view's refresh or load-more callbacks. loadData serves the base
 * class's own paging with the same cursor but without a music code.
 */
package com.albevo.player.main.sing.presenter;

import com.albevo.player.main.sing.business.model.BgmListModel;
import com.albevo.player.v2.ui.common.CommonListPresenter;
import com.lanrenex.domain.DomainFacade;

import app.view.BgmListView;

public class BgmListPresent extends CommonListPresenter<BgmListModel, BgmListView> {

    private static final String TAG = "BgmListPresent";


    public BgmListPresent(BgmListView bgmListView) {
        super(bgmListView);
    }

    public void load(String musicCode, boolean isRefresh) {
        // A call made while a request is in flight is dropped, not queued.
        if (loading) {
            return;
        }
        if (isRefresh) {
            view.onRefreshStart();
        }
        loading = true;
        worker().submit(() -> fetchBgmPage(musicCode, isRefresh))
                .onSuccess(m -> onLoadSuccess(isRefresh, m))
                .onError(e -> dispatchError(isRefresh, e))
                .apply();
    }

    private BgmListModel fetchBgmPage(String musicCode, boolean isRefresh) {
        return requestBgmList(musicCode, isRefresh);
    }

    public BgmListModel requestBgmList(String musicCode, boolean isRefresh) {
        // A refresh, or having no page yet, starts from cursor "0". Otherwise the request
        // continues after the last id of the stored page.
        String last = isRefresh ? "0" : (data == null ? "0" : data.getLastId());
        return DomainFacade.getInstance().getBusinessManager().getBgmService().loadBgmListWithLocalMusic(musicCode, last, 20);
    }

    private void onLoadSuccess(boolean isRefresh, BgmListModel model) {
        // Replaces the stored page, so the next cursor depends on this page alone.
        data = model;
        if (isRefresh) {
            view.onRefreshSuccess(model);
        } else {
            view.onLoadMoreSuccess(model);
        }
        // loading is cleared on both success and error, so the next load can run.
        loading = false;
        onDataReceived(model);
    }

    private boolean dispatchError(boolean isRefresh, Throwable e) {
        if (isRefresh) {
            view.onRefreshFailed(e);
        } else {
            view.onLoadMoreFailed(e);
        }
        loading = false;
        return false;
    }

    @Override
    public BgmListModel loadData(boolean isRefresh) {
        String last = isRefresh ? "0" : (data == null ? "0" : data.getLastId());

        return DomainFacade.getInstance().getBusinessManager().getBgmService().loadBgmList(last, 20);
    }
}
