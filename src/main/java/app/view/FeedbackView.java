/*
 * Callback contract for a feedback flow: a result with its model, a failure message, and
 * dismissal.
 */
package app.view;

import com.albevo.player.v2.business.feedback.model.FeedbackModel;

public interface FeedbackView {

    void onFeedbackResult(boolean result, FeedbackModel holder);

    void onFailed(String message);

    void onDismiss();
}
