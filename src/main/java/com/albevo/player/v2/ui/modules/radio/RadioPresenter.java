/*
 * Loads paged track lists on the worker pool and hands them to RadioView. A loading flag drops
 * loadList calls while one is running. page advances only on success, so a failed page is
 * requested again next time. submit reports a radio action and passes its checked value to
 * setRefreshing on success and failure alike.
 */
package com.albevo.player.v2.ui.modules.radio;

import app.model.SourceSlot;

import com.lanrenex.base.worker.ErrorCallback;
import com.lanrenex.base.worker.SuccessCallback;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.List;

class RadioPresenter extends MvpPresenter {

    private final RadioView view;
    private boolean loading;
    /**
     * Next page to request; starts at 0 and is read when the worker task runs.
     */
    private int page;

    RadioPresenter(RadioView view) {
        this.view = view;
    }

    /**
     * type is not used for fetching; it is passed back to showList so the view can tell loads
     * apart.
     */
    void loadList(final int type) {
        if (loading) {
            return;
        }
        loading = true;
        workPool()
                .task(this::fetchList)
                .success(new SuccessCallback<List<SourceSlot>>() {
                    @Override
                    public void onSuccess(List<SourceSlot> retValue) {
                        loading = false;
                        page++;
                        view.showList(type, retValue);
                    }
                })
                .error(this::onError)
                .apply();
    }

    private List<SourceSlot> fetchList() {
        return DomainFacade.getInstance().business().getMusicBusiness().getTracksPage(page);
    }

    private boolean onError(Throwable throwable) {
        // Clearing the flag lets the next loadList run after a failure.
        loading = false;
        view.showError(throwable);
        return false;
    }

    /**
     * Not guarded by loading, so it can run alongside a list load.
     */
    void submit(final String code, final boolean checked, final String tag) {
        workPool()
                .task(() -> sendRecord(code, tag))
                .success(new SuccessCallback<Void>() {
                    @Override
                    public void onSuccess(Void retValue) {
                        view.setRefreshing(checked);
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public boolean onError(Throwable error) {
                        view.setRefreshing(checked);
                        return false;
                    }
                })
                .apply();
    }

    private static Void sendRecord(String code, String tag) {
        DomainFacade.getInstance()
                .business()
                .actionBusiness()
                .reportRadioAction(code, tag);
        return null;
    }

}
