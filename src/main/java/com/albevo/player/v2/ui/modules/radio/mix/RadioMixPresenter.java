/*
 * Loads the radio tabs in a Task run through workPool and reports back to RadioMixView. onLoading
 * is called first, then either onTabsLoaded with the returned list or onError with the failure.
 */
package com.albevo.player.v2.ui.modules.radio.mix;

import com.albevo.player.v2.business.media.model.SelectableOption;
import com.lanrenex.base.worker.ErrorCallback;
import com.lanrenex.base.worker.SuccessCallback;
import com.lanrenex.base.worker.Task;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.List;

class RadioMixPresenter extends MvpPresenter {

    private final RadioMixView view;

    RadioMixPresenter(RadioMixView view) {
        this.view = view;
    }

    void loadTabs() {
        // Called synchronously before the task is built, so the progress bar appears at once,
        // including on retry.
        view.onLoading();
        workPool().task(new Task<List<SelectableOption>>() {
            @Override
            public List<SelectableOption> call() {
                // Fetching runs inside the Task rather than in loadTabs itself; the result goes
                // unchanged to the success callback.
                return DomainFacade.getInstance()
                        .getBusinessManager()
                        .getRadioBusiness()
                        .getRadioTabs();
            }
        })
                .success(new SuccessCallback<List<SelectableOption>>() {
                    @Override
                    public void onSuccess(List<SelectableOption> tabs) {
                        view.onTabsLoaded(tabs);
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public boolean onError(Throwable e) {
                        view.onError(e);
                        return false;
                    }
                }).apply();

    }

}
