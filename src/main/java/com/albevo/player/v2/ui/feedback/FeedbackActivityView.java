/*
 * Callbacks that FeedbackActivityPresenter uses to deliver categories, upload progress and
 * results, submit outcomes and errors to the feedback screen.
 */
package com.albevo.player.v2.ui.feedback;

import com.albevo.player.v2.business.feedback.model.FeedbackBannerItem;

import java.util.List;

public interface FeedbackActivityView {
    void showReasons(List<FeedbackBannerItem> list);
    void showError(Throwable e);
    void onUploadSuccess(FeedbackMedia item);
    void onUploadProgress(FeedbackMedia item);
    void showSubmitSuccess();
    void showErrorMessage(String msg);
    void showProgress(String tip);
    void hideProgress();
    void onSubmitEnd();
}
