/*
 * Loads the "user" feedback model through a workflow and hands the model, or the error, to
 * FeedbackTypeView.
 */
package com.albevo.player.v2.ui.feedback.dialog;

import com.albevo.player.v2.business.feedback.model.FeedbackModel;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

public class FeedbackTypePresenter extends MvpPresenter {
    private FeedbackTypeView view;

    public FeedbackTypePresenter(FeedbackTypeView feedbackTypeView) {
        this.view = feedbackTypeView;
    }

    private void onFeedbackLoaded(FeedbackModel feedbackModel) {
        view.showReasons(feedbackModel);
    }

    private boolean onFeedbackLoadError(Throwable e) {
        view.showError(e);
        return false;
    }

    private static FeedbackModel fetchUserFeedback() {
        // Always asks the server for the "user" category; the load also saves it to the cache.
        return DomainFacade.getInstance().getBusinessManager().getFeedbackBusiness().loadFeedbackModel("user");
    }

    public void loadFeedbackTypes() {
        // Called before the workflow starts, so the loading view is already showing when the
        // result arrives. A retry passes through here too.
        view.onLoading();
        workflow()
                .task(FeedbackTypePresenter::fetchUserFeedback)
                .onSuccess(this::onFeedbackLoaded)
                .onError(this::onFeedbackLoadError)
                .apply();
    }
}
