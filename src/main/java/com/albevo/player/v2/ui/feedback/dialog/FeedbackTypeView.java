/*
 * Callbacks for a loading, failed or finished load of feedback categories.
 */
package com.albevo.player.v2.ui.feedback.dialog;

import com.albevo.player.v2.business.feedback.model.FeedbackModel;

public interface FeedbackTypeView {
    void showReasons(FeedbackModel feedbackModel);
    void onLoading();
    void showError(Throwable e);
}
