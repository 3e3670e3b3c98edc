/*
 * Callbacks FeedbackDialogPresenter uses to deliver reason models and report outcomes to the
 * dialog.
 */
package com.albevo.player.v2.ui.feedback.dialog;

import com.albevo.player.v2.business.feedback.model.FeedbackModel;

public interface FeedbackDialogView {
    void showFeedback(boolean isCache, FeedbackModel feedbackModel);
    void showSubmitSuccess();
    void showErrorMessage(String message);
}
