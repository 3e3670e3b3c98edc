/*
 * Loads the default accompaniment navigation model on a worker thread and hands it to the view
 * through onBgmPicked. On failure it passes null instead, so the view gets an answer either way.
 */
package com.albevo.player.main.sing.presenter;

import com.albevo.player.main.sing.business.model.BgmHomeModel;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.view.BgmSelectListener;

public class BgmFetchPresent extends MvpPresenter{

    private final BgmSelectListener view;

    public BgmFetchPresent(BgmSelectListener view) {
        this.view = view;
    }

    public void loadDefaultBgm() {
        worker().submit(() -> fetchDefaultBgm())
                .onSuccess((m) -> view.onBgmPicked(m))
                .onError((tr) -> onLoadError(tr))
                .apply();
    }

    private static BgmHomeModel fetchDefaultBgm() {
        return DomainFacade.getInstance().getBusinessManager().getBgmService().loadBgmNavigation();
    }

    private boolean onLoadError(Throwable tr) {
        // A null model tells the view that no default could be loaded.
        view.onBgmPicked(null);
        return false;
    }


}
