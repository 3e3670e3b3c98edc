/*
 * Sends feedback text to the domain facade's feedback business on the presenter workflow. It then
 * reports the returned link's URL, or an error, to the ShareView passed to the constructor.
 */
package com.albevo.player.share;

import com.albevo.player.v2.business.feedback.model.LinkHolder;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.player.exceptions.ApiException;

public class SharePresenter extends MvpPresenter {

    private ShareView view;

    public SharePresenter(ShareView shareFragmentView) {
        this.view = shareFragmentView;
    }

    /**
     * An ApiException's message reaches the view; any other error shows an empty message.
     */
    private boolean handleError(Throwable e) {
        if (e instanceof ApiException) {
            view.showError(e.getLocalizedMessage());
        } else {
            view.showError("");
        }
        return false;
    }

    public void submitFeedback(String content) {
        workflow().task(() -> requestFeedback(content))
                .onSuccess(linkHolder -> onFeedbackLoaded(linkHolder))
                .onError(e -> handleError(e))
                .apply();
    }

    private static LinkHolder requestFeedback(String content) {
        return DomainFacade.getInstance()
                .getBusinessHub()
                .getFeedbackBusiness()
                .feedback(content);
    }

    private void onFeedbackLoaded(LinkHolder linkHolder) {
        view.showResult(linkHolder.getUrl());
    }
}
