/*
 * Fetches the pay configuration for the download quota screen. loadQuota runs a workflow that
 * reads an AdConfig from the H5 provider and hands it to onQuotaLoaded, or calls onQuotaFailed
 * when the supplier throws.
 */
package com.albevo.player.mine.song.dowload.ui.v2;

import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import ad.config.AdConfig;

public class DownloadQuotaPresenter extends MvpPresenter {
    private final DownloadQuotaView view;

    public DownloadQuotaPresenter(DownloadQuotaView view) {
        this.view = view;
    }

    public void loadQuota() {
        newWorkflow()
                .supply(DownloadQuotaPresenter::requestQuota)
                .onSuccess(view::onQuotaLoaded)
                .onError(this::onQuotaError)
                .apply();
    }

    private static AdConfig requestQuota() {
        return DomainFacade.getInstance()
                .getBusinessManager()
                .getH5Provider()
                .getPayInfo();
    }

    private boolean onQuotaError(Throwable error) {
        view.onQuotaFailed();
        return false;
    }
}
