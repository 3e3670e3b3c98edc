package com.albevo.player.upgrade;

import androidx.appcompat.app.AppCompatActivity;

import com.albevo.player.services.base.Logger;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;

/** Asks the config business, on the given worker, whether an app upgrade is offered. */
public class UpgradeChecker {

    private static final String TAG = "UpgradeChecker";

    private final AppCompatActivity activity;
    private final WorkPoolAgent worker;

    public UpgradeChecker(AppCompatActivity activity, WorkPoolAgent worker) {
        this.activity = activity;
        this.worker = worker;
    }

    public void check() {
        worker.task(() -> DomainFacade.getInstance().getBusinessFactory().getConfigBusiness().getUpgradeInfo())
                .result(info -> Logger.debug(TAG, info == null ? "no upgrade" : "upgrade offered: " + info))
                .apply();
    }
}
