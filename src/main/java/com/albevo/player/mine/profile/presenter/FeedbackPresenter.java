/*
 * Loads the feedback options and submits the chosen ones through the profile business layer, then
 * reports the outcome to a FeedbackView. Each public method builds a workflow: the task calls the
 * domain facade, success goes to the view, and failure goes to view.onError. When submitting, the
 * presenter first sends a tracking event whose label is the typed text followed by the titles of
 * the chosen options.
 */
package com.albevo.player.mine.profile.presenter;

import com.albevo.fm.R;
import com.albevo.player.mine.profile.business.model.FeedbackModel2;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.third.track.TrackHelper;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.List;

import profile.FeedbackView;

public class FeedbackPresenter extends MvpPresenter {
    private final FeedbackView view;

    public FeedbackPresenter(FeedbackView view) {
        this.view = view;
    }

    /**
     * On success the loaded FeedbackModel2 is passed straight to view.showFeedbackInfo. A failure
     * is routed through onSubmitError, which reports it the same way as a failed submit.
     */
    public void loadFeedbackItems() {
        workflow()
                .task(() -> requestFeedbackItems())
                .success(feedbackModel -> view.showFeedbackInfo(feedbackModel))
                .failure(e -> onSubmitError(e))
                .apply();
    }

    public void submitFeedback(List<FeedbackModel2.FeedbackOption> items, String content) {
        String[] optionIds = new String[items.size()];
        // Builds a tracking label from the content followed by each title. A full-width comma goes
        // before the first title and a full-width semicolon before each later one. For example,
        // content "slow" with titles A and B gives "slow，A；B". An empty list leaves the content
        // unchanged and the id array empty.
        StringBuilder sb = new StringBuilder(content);
        for (int i = 0; i < items.size(); i++) {
            FeedbackModel2.FeedbackOption feedbackItem = items.get(i);
            optionIds[i] = feedbackItem.getId();

            if (i == 0) {
                sb.append("，").append(feedbackItem.getTitle());
            } else {
                sb.append("；").append(feedbackItem.getTitle());
            }
        }

        // The tracking event is sent before the request, so it is recorded whether or not the
        // submit later succeeds.
        TrackHelper.trackElementClickFull(AppContext2.getContext().getString(R.string.track_page_title_new_user_feedback_commit),
                AppContext2.getContext().getString(R.string.track_page_title_new_user_feedback),
                AppContext2.getContext().getString(R.string.track_page_title_new_user_reward),
                sb.toString());

        // Only the option ids and the raw content are sent; the titles appended to sb go to
        // tracking alone.
        workflow()
                .task(() -> postFeedback(optionIds, content))
                .success(o -> onSubmitSuccess(o))
                .failure(e -> onSubmitFailure(e))
                .apply();
    }

    private static FeedbackModel2 requestFeedbackItems() {
        return DomainFacade.getInstance().getBusinessManager().getProfileBusiness().getPrizesFeedback();
    }

    /**
     * Both error handlers forward the error to view.onError and return false to the workflow's
     * failure step.
     */
    private boolean onSubmitError(Throwable e) {
        view.onError(e);
        return false;
    }

    private static Object postFeedback(String[] optionIds, String content) {
        DomainFacade.getInstance().getBusinessManager().getProfileBusiness().savePrizesFeedback(optionIds, content);
        return null;
    }

    private void onSubmitSuccess(Object o) {
        view.onSubmitSuccess();
    }

    private boolean onSubmitFailure(Throwable e) {
        view.onError(e);
        return false;
    }
}
