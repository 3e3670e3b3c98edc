/*
 * Declares the feedback operations. These cover submitting general, resource and lyric feedback;
 * setting, cancelling and reporting music; loading or reading feedback reason models by category;
 * reading banners and link configs; and uploading images or videos with a key callback.
 */
package com.albevo.player.v2.business.feedback;

import app.feedback.ResourceReasonList;
import com.albevo.player.filecloud.OssUploader;
import com.albevo.player.v2.business.feedback.model.FeedbackBannerItem;
import com.albevo.player.v2.business.feedback.model.FeedbackModel;
import com.albevo.player.v2.business.feedback.model.LinkHolder;

import java.util.List;

public interface FeedbackBusiness {

    void submitResourceFeedback(String type, String content, String resourceType, String resourceCode);

    void removeRecord(String code);

    void cancelMusicFeedback(String musicCode);

    void removeReport(String musicCode);

    void setMusicFeedback(String musicCode);

    /** Reports that the music's MV does not match it. */
    void submitMvNotSuit(String musicCode);

    void submitFeedback(String type, String content, String contact, String imgMediaContent, String videoMediaContent);

    void submitLrcFeedback(int type, String code, int noLrc);

    FeedbackModel loadFeedbackModel(String category);

    /**
     * Default alias that only delegates to loadFeedbackModel, so implementations need to provide
     * just that method.
     */
    default FeedbackModel fetchFeedbackModel(String category) {
        return loadFeedbackModel(category);
    }

    FeedbackModel getFeedbackModel(String category);

    ResourceReasonList getLrcFeedback();

    LinkHolder getConfig(String name);

    /**
     * Default alias that delegates to getConfig with the same name.
     */
    default LinkHolder feedback(String name) {
        return getConfig(name);
    }

    List<FeedbackBannerItem> getFeedbackCategories();

    void uploadImage(String path, OssUploader.KeyUploadCallback handler);

    void uploadVideo(String path, OssUploader.KeyUploadCallback handler);
}
