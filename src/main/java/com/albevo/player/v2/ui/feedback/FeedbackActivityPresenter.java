/*
 * Drives the feedback screen: it uploads attached image or video media, submits the finished
 * feedback and loads the feedback categories. Each action runs as a workflow task that calls the
 * feedback business obtained from DomainFacade, and the results go back to FeedbackActivityView.
 * Uploads report through an OssUploader callback instead of the task's return value. That callback
 * posts progress, failure and success to MainHandler.HANDLER, and the item is updated before the
 * view is told.
 */
package com.albevo.player.v2.ui.feedback;

import com.albevo.player.filecloud.OssUploader;
import com.albevo.player.v2.business.feedback.model.FeedbackBannerItem;
import com.albevo.player.v2.utils.MainHandler;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.List;
import java.util.Objects;

public class FeedbackActivityPresenter extends MvpPresenter {
    /**
     * Set once in the constructor, and rejected there if null, so every callback below can call it
     * without a check.
     */
    FeedbackActivityView view;

    public FeedbackActivityPresenter(FeedbackActivityView feedbackActivityView) {
        this.view = Objects.requireNonNull(feedbackActivityView);
    }

    /**
     * Holds the callback of the latest upload and is replaced on each uploadFile call. Earlier
     * callbacks still report, each against the item it captured.
     */
    private OssUploader.KeyUploadCallback uploadCallback;
    /**
     * Returns null because the workflow task needs a value. The outcome of the upload arrives
     * through the callback and not through this return.
     */
    private Object uploadFile(final FeedbackMedia item) {
        uploadCallback = new OssUploader.KeyUploadCallback() {
            private void reportProgress(FeedbackMedia item, int progress) {
                item.setProgress(progress);
                view.onUploadProgress(item);
            }

            private void reportError(String clientError, String serverError) {
                // The two texts are joined with one space, so a client message "a" and a server
                // message "b" give the message "a b".
                view.showError(new Exception(clientError + " " + serverError));
            }

            private void reportSuccess(Object result, FeedbackMedia item) {
                // The upload is expected to deliver the uploaded URL as a String. Any other result
                // type is shown as an IllegalStateException, and the item is left without a URL.
                if (result instanceof String) {
                    item.setUploadedUrl(((String) result));
                    view.onUploadSuccess(item);
                } else {
                    view.showError(new IllegalStateException("HttpFileManager should callback a string"));
                }
            }

            @Override
            public void onKeyReady(String objectKey) {}

            @Override
            public void onProgress(long currentSize, long totalSize, int progress) {
                // Posting to MainHandler.HANDLER, instead of calling the view here, keeps every
                // item update and view call on that handler's thread.
                MainHandler.HANDLER.post(() -> reportProgress(item, progress));
            }

            @Override
            public void onFailure(String clientException, String serviceException) {
                MainHandler.HANDLER.post(() -> reportError(clientException, serviceException));
            }

            @Override
            public void onSuccess(Object data) {
                MainHandler.HANDLER.post(() -> reportSuccess(data, item));
            }
        };
        // Type 2 uploads an image and type 3 uploads a video. Any other type starts nothing, so
        // the view gets no progress, success or error for that item.
        if (item.getType() == 2) {
            DomainFacade.getInstance().getBusinessManager().getFeedbackBusiness().uploadImage(item.getLocalPath(), uploadCallback);
        } else if (item.getType() == 3) {
            DomainFacade.getInstance().getBusinessManager().getFeedbackBusiness().uploadVideo(item.getLocalPath(), uploadCallback);
        }
        return null;
    }

    /**
     * Handles exceptions thrown while the upload is being started. Failures after it starts come
     * through onFailure instead.
     */
    private boolean onUploadError(Throwable e) {
        view.showError(e);
        return false;
    }

    void startUpload(final FeedbackMedia model) {
        workflow()
                .task(() -> uploadFile(model))
                .onError(this::onUploadError)
                .apply();
    }

    /**
     * Returns null only to satisfy the task signature. Success means submitFeedback returned
     * without throwing.
     */
    private static Object sendFeedback(String type, String content, String contact, String imgMediaContent, String videoMediaContent) {
        DomainFacade.getInstance().getBusinessManager().getFeedbackBusiness().submitFeedback(type, content, contact, imgMediaContent, videoMediaContent);
        return null;
    }

    private void onSubmitSuccess(Object result) {
        view.showSubmitSuccess();
    }

    private boolean onSubmitError(Throwable e) {
        // Only the localized message reaches the view here, unlike the upload path, which passes
        // the whole Throwable to showError.
        view.showErrorMessage(e.getLocalizedMessage());
        return false;
    }

    public void submitFeedback(String type, String content, String contact, String imgMediaContent, String videoMediaContent) {
        workflow()
                .task(() -> sendFeedback(type, content, contact, imgMediaContent, videoMediaContent))
                .onSuccess(this::onSubmitSuccess)
                .onError(this::onSubmitError)
                .apply();
    }

    private static List<FeedbackBannerItem> fetchReasons() {
        return DomainFacade.getInstance().getBusinessManager().getFeedbackBusiness().getFeedbackCategories();
    }

    private void onReasonsLoaded(List<FeedbackBannerItem> list) {
        view.showReasons(list);
    }

    /**
     * Only success is routed. The category list goes to showReasons exactly as returned, whether
     * empty or not.
     */
    public void loadReasons() {
        workflow()
                .task(FeedbackActivityPresenter::fetchReasons)
                .onSuccess(this::onReasonsLoaded)
                .apply();
    }
}
