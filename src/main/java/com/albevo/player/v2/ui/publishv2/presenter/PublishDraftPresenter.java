/*
 * Loads the publish configuration from DomainFacade's config repository on a worker and passes it
 * to onPublishConfigLoaded, or the error to view.onError.
 */
package com.albevo.player.v2.ui.publishv2.presenter;

import com.albevo.player.v2.ui.publishv2.model.PublishConfigModel;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

public class PublishDraftPresenter extends MvpPresenter {

    private final PublishEntranceView view;

    public PublishDraftPresenter(PublishEntranceView view) {
        this.view = view;
    }

    public void loadDraftList() {
        workflow().async(PublishDraftPresenter::fetchDrafts)
                .success(view::onPublishConfigLoaded)
                .error(this::onLoadError).apply();
    }

    private static PublishConfigModel fetchDrafts() {
        return DomainFacade.getInstance().getBusinessManager().getConfigRepository().getPublishConfig();
    }

    /**
     * The failure is only reported to the view; loadDraftList does not retry.
     */
    private boolean onLoadError(Throwable throwable) {
        view.onError(throwable);
        return false;
    }
}
