/*
 * Sends a "cold_boot" login report through the domain facade's user provider as a worker-pool task
 * started by startColdBoot. The task always yields false, and the result and error handlers do
 * nothing with it.
 */
package com.albevo.player.dialog;

import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

public class ColdBootPresenter extends MvpPresenter {

    public ColdBootPresenter() {

    }

    private static Boolean fetchColdBoot() {
        DomainFacade.getInstance().getBusinessProvider().getUser().reportLoginInfo("cold_boot");
        return false;
    }

    private static void onResult(Boolean result) {

    }

    private static boolean onError(Throwable throwable) {
        return false;
    }

    public void startColdBoot() {
        getWorkPool().task(ColdBootPresenter::fetchColdBoot).result(ColdBootPresenter::onResult).error(ColdBootPresenter::onError).apply();
    }
}
