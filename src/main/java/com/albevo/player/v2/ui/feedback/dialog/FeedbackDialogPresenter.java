/*
 * Loads the reason model for a media item and submits resource feedback through the feedback
 * business. The model type is "video" for video media, and otherwise "mv" or "music" according to
 * the MV flag. Remote results reach the view with isCache true and cached results with isCache
 * false; that flag decides whether the fragment follows with a cached load. Both load failures
 * pass a null model.
 */
package com.albevo.player.v2.ui.feedback.dialog;

import util.StringUtils;

import com.albevo.player.v2.business.feedback.model.FeedbackModel;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

public class FeedbackDialogPresenter extends MvpPresenter {
    private FeedbackDialogView view;

    public FeedbackDialogPresenter(FeedbackDialogView feedbackView) {
        this.view = feedbackView;
    }

    private static FeedbackModel queryRemoteFeedback(boolean isMV, MusicItem media) {
        // The media's own "video" type wins over the flag. isMV true with a "video" item gives
        // "video", and isMV false with a "music" item gives "music".
        String type = isMV ? "mv" : "music";
        if (StringUtils.equals(media.getType(), "video")) {
            type = "video";
        }
        return DomainFacade.getInstance().getBusinessManager().getFeedbackBusiness().loadFeedbackModel(type);
    }

    private boolean onRemoteFeedbackError(Throwable e) {
        // the message is built but not logged
        new StringBuilder().append("======").append(e.getLocalizedMessage());
        // The null model still carries isCache true, so the fragment falls back to a cached load.
        view.showFeedback(true, null);
        return false;
    }

    /**
     * Maps the type the same way as queryRemoteFeedback, but asks getFeedbackModel instead of
     * loadFeedbackModel.
     */
    private static FeedbackModel queryCachedFeedback(boolean isMV, MusicItem media) {
        String type = isMV ? "mv" : "music";
        if (StringUtils.equals(media.getType(), "video")) {
            type = "video";
        }
        return DomainFacade.getInstance().getBusinessManager().getFeedbackBusiness().getFeedbackModel(type);
    }

    private boolean onCachedFeedbackError(Throwable e) {
        // the message is built but not logged
        new StringBuilder().append("======").append(e.getLocalizedMessage());
        // isCache false ends the chain, and the dialog keeps whatever it already shows.
        view.showFeedback(false, null);
        return false;
    }

    private void onCachedFeedbackLoaded(FeedbackModel feedbackModel) {
        view.showFeedback(false, feedbackModel);
    }

    private void onRemoteFeedbackLoaded(FeedbackModel feedbackModel) {
        view.showFeedback(true, feedbackModel);
    }

    public void loadRemoteFeedback(MusicItem media, boolean isMV) {
        workflow().task(() -> queryRemoteFeedback(isMV, media))
                .onSuccess(this::onRemoteFeedbackLoaded)
                .onError(this::onRemoteFeedbackError)
                .apply();

    }

    public void loadCachedFeedback(MusicItem media, boolean isMV) {
        workflow().task(() -> queryCachedFeedback(isMV, media))
                .onSuccess(this::onCachedFeedbackLoaded)
                .onError(this::onCachedFeedbackError)
                .apply();
    }


    private static Object reportFeedbackRequest(
            String type,
            String content,
            String resourceType,
            String resourceCode) {
        // Returns null only for the task signature. Success means the call returned without
        // throwing.
        DomainFacade.getInstance().getBusinessManager().getFeedbackBusiness().submitResourceFeedback(type, content, resourceType, resourceCode);
        return null;
    }

    private void onReportSuccess(Object result) {
        view.showSubmitSuccess();
    }

    private boolean onReportError(Throwable e) {
        view.showErrorMessage(e.getLocalizedMessage());
        return false;
    }

    public void reportFeedback(String type, String content, String resourceType, String resourceCode) {
        workflow()
                .task(() -> reportFeedbackRequest(type, content, resourceType, resourceCode))
                .onSuccess(this::onReportSuccess)
                .onError(this::onReportError)
                .apply();
    }
}
