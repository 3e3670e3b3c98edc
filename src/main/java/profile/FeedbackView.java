package profile;

import com.albevo.player.mine.profile.business.model.FeedbackModel2;

/**
 * The new-user feedback dialog as FeedbackPresenter sees it.
 */
public interface FeedbackView {

    void showFeedbackInfo(FeedbackModel2 model);

    void onSubmitSuccess();

    void onError(Throwable throwable);
}
