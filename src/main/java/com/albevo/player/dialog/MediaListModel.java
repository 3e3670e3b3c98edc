package com.albevo.player.dialog;

import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.feedback.PurchaseInfo;
import util.StringUtils;

/**
 * Looks up the color ring page of a song by its title for AlarmFragment.
 */
public class MediaListModel extends MvpPresenter {
    private final RetrofitClient view;

    public MediaListModel(RetrofitClient view) {
        this.view = view;
    }

    private static PurchaseInfo loadRing(String title) {
        return DomainFacade.getInstance().getRepositories().getMusic3Store().checkRingExist(title);
    }

    /**
     * A found page goes to showContent; no page, or a failed request, goes to showError.
     */
    public void requestColorRing(String title) {
        workflow().task(() -> loadRing(title))
                .result(this::onRingLoaded)
                .error(this::onError)
                .apply();
    }

    private void onRingLoaded(PurchaseInfo info) {
        if (info != null && StringUtils.isNotEmpty(info.getBuyUrl())) {
            view.showContent(info.getBuyUrl());
        } else {
            view.showError(null);
        }
    }

    private boolean onError(Throwable throwable) {
        view.showError(throwable.getMessage());
        return false;
    }
}
