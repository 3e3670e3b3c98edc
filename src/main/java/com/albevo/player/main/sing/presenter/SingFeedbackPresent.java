/*
 * Connects the sing screen to the feedback business under the scene "user_sing_music". It can load
 * the feedback model, load a default model, and submit feedback, each on a worker thread. Load
 * results reach the view through onFeedbackResult: the first argument is true for the default load
 * and false for the regular one, and the model is null on failure. A successful submit dismisses
 * the view, and a failed one passes on the error's localized message.
 */
package com.albevo.player.main.sing.presenter;

import com.albevo.player.v2.business.feedback.model.FeedbackModel;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.view.FeedbackView;

public class SingFeedbackPresent extends MvpPresenter {

    private final FeedbackView view;

    public SingFeedbackPresent(FeedbackView view) {
        this.view = view;
    }

    /**
     * Returns at once. The view hears back only through onDismiss or onFailed.
     */
    public void submitFeedback(String sceneCode, String feedback,
                                          String resourceType, String resourceCode) {
        worker().submit(() -> saveFeedback(sceneCode, feedback, resourceType, resourceCode))
                .onSuccess(o -> onSubmitSuccess(o))
                .onError(e -> onSubmitFailed(e))
                .apply();
    }

    public void loadFeedback() {
        worker().submit(() -> queryFeedback())
                .onSuccess(feedback -> onFeedbackLoaded(feedback))
                .onError(e -> onFeedbackLoadFailed(e))
                .apply();
    }

    public void loadDefaultFeedback() {
        worker().submit(() -> queryDefaultFeedback())
                .onSuccess(feedback -> onDefaultFeedbackLoaded(feedback))
                .onError(e -> onDefaultFeedbackFailed(e))
                .apply();
    }

    private void onFeedbackLoaded(FeedbackModel feedback) {
        view.onFeedbackResult(false, feedback);
    }

    private boolean onFeedbackLoadFailed(Throwable e) {
        view.onFeedbackResult(false, null);
        return false;
    }

    private void onDefaultFeedbackLoaded(FeedbackModel feedback) {
        view.onFeedbackResult(true, feedback);
    }

    private boolean onDefaultFeedbackFailed(Throwable e) {
        view.onFeedbackResult(true, null);
        return false;
    }

    private void onSubmitSuccess(Object o) {
        view.onDismiss();
    }

    private boolean onSubmitFailed(Throwable e) {
        view.onFailed(e.getLocalizedMessage());
        return false;
    }

    private static FeedbackModel queryFeedback() {
        // The regular load calls loadFeedbackModel and the default load calls getFeedbackModel,
        // both for the same scene.
        return DomainFacade.getInstance().getBusinessManager().getFeedbackBusiness().loadFeedbackModel("user_sing_music");
    }

    private static FeedbackModel queryDefaultFeedback() {
        return DomainFacade.getInstance().getBusinessManager().getFeedbackBusiness().getFeedbackModel("user_sing_music");
    }

    /**
     * Returns null only so the worker has a result. Finishing without an exception is what counts
     * as success.
     */
    private static Object saveFeedback(String sceneCode, String feedback,
            String resourceType, String resourceCode) {
        DomainFacade.getInstance().getBusinessManager().getFeedbackBusiness().submitResourceFeedback(sceneCode, feedback, resourceType, resourceCode);
        return null;
    }
}
