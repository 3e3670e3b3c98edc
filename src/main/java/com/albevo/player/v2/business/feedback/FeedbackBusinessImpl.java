/*
 * Implements the feedback operations, mostly as direct calls into the repository's music store,
 * with two pieces of real logic: feedback reason models and media uploads. loadFeedbackModel
 * fetches reasons and config for a category, returns them as a model and writes a mirrored entity
 * into the feedback cache. getFeedbackModel rebuilds the same model from that cache, so it returns
 * null until an entry for that category is cached. Uploads first obtain an OSS STS token for a
 * feedback-specific type from the publish business, then hand the file to OssUploader.
 */
package com.albevo.player.v2.business.feedback;

import app.feedback.BannerList;
import app.feedback.FeedbackEntity;
import app.feedback.FeedbackInfo;
import app.feedback.ResourceReasonList;
import com.albevo.player.filecloud.OssUploader;
import com.albevo.player.services.base.AppContext;
import com.albevo.player.v2.business.feedback.model.FeedbackBannerItem;
import com.albevo.player.v2.business.feedback.model.FeedbackModel;
import com.albevo.player.v2.business.feedback.model.LinkHolder;
import com.albevo.player.v2.business.publish.model.OssStsToken;
import com.lanrenex.domain.BaseDomain;
import com.lanrenex.domain.DomainFacade;

import java.util.ArrayList;
import java.util.List;

public class FeedbackBusinessImpl extends BaseDomain implements FeedbackBusiness {

    /**
     * Lazy holder for the shared instance, created once on the first getInstance call.
     */
    private static class InstanceHolder {
        private static FeedbackBusinessImpl instance = new FeedbackBusinessImpl();

        static FeedbackBusinessImpl getInstance() {
            return FeedbackBusinessImpl.InstanceHolder.instance;
        }
    }

    public static FeedbackBusinessImpl getInstance() {
        return FeedbackBusinessImpl.InstanceHolder.getInstance();
    }

    private static final String IMG_TYPE = "feedbackImg";

    @Override
    public LinkHolder getConfig(String name) {
        LinkHolder linkHolder = new LinkHolder();
        // The store's ring check for this name must return a result, and its buy URL becomes the
        // holder's URL.
        linkHolder.setUrl(getRepository().getMusic3Store().checkRingExist(name).getBuyUrl());
        return linkHolder;
    }

    private static final String VIDEO_TYPE ="feedbackVideo";

    @Override
    public void uploadVideo(String path, OssUploader.KeyUploadCallback handler) {
        // Fetches a token for the "feedbackVideo" type before uploading. The handler is passed
        // through unchanged and this method returns nothing, so the caller learns the outcome only
        // through the handler.
        OssStsToken ossStsToken = DomainFacade.getInstance().getBusinessManager().getPublishBusiness().getUploadConfig(VIDEO_TYPE);
        OssUploader ossUploader = OssUploader.getInstance(AppContext.getContext());
        ossUploader.uploadFileWithCallback(ossStsToken, path, handler, false);
    }

    @Override
    public void uploadImage(String path, OssUploader.KeyUploadCallback handler) {
        // Same flow as uploadVideo but with the "feedbackImg" token type.
        OssStsToken ossStsToken = DomainFacade.getInstance().getBusinessManager().getPublishBusiness().getUploadConfig(IMG_TYPE);
        OssUploader ossUploader = OssUploader.getInstance(AppContext.getContext());
        ossUploader.uploadFileWithCallback(ossStsToken, path, handler, false);
    }


    @Override
    public FeedbackModel getFeedbackModel(String category) {
        // Reads from the feedback cache only; a category with no cached entry returns null.
        FeedbackEntity entity =  getRepository().getFeedbackCache().getFeedback(category);
        if (entity == null) {
            return null;
        }
        FeedbackModel model = new FeedbackModel();
        FeedbackEntity.EmbeddedConfig embeddedConfig = entity.getConfig();
        // A cached entry without config yields a model whose config is left unset.
        if (embeddedConfig != null) {
            FeedbackModel.Config config = new FeedbackModel.Config();
            config.setLink(embeddedConfig.getConfigLink());
            config.setNumber(embeddedConfig.getConfigNumber());
            config.setText(embeddedConfig.getConfigText());
            model.setConfig(config);
        }
        // The cached reasons list must be non-null. Entries written by loadFeedbackModel always
        // have one, though it may be empty.
        List<FeedbackEntity.ReasonEntity> reasonEntities =  entity.getReasons();
        List<FeedbackModel.Reason> reasons = new ArrayList<>();
        for (FeedbackEntity.ReasonEntity reasonEntity : reasonEntities) {
            FeedbackModel.Reason reason = new FeedbackModel.Reason();
            reason.setText(reasonEntity.getText());
            // Real text starts equal to the display text, matching what loadFeedbackModel builds.
            reason.setRealText(reasonEntity.getText());
            reason.setType(reasonEntity.getType());
            reasons.add(reason);
        }
        model.setReasons(reasons);
        return model;
    }

    @Override
    public List<FeedbackBannerItem> getFeedbackCategories() {
        BannerList bannerList = getRepository().getMusic3Store().getFeedbackBanner();
        List<FeedbackBannerItem> bannerItems = new ArrayList<>();
        // Both a missing banner list and a list without banners give an empty result, never null.
        if (bannerList == null) {
            return bannerItems;
        }
        if (bannerList.getBanners() == null) {
            return bannerItems;
        }
        for (BannerList.Banner2 banner2 : bannerList.getBanners()) {
            bannerItems.add(new FeedbackBannerItem(banner2));
        }
        return bannerItems;
    }

    @Override
    public FeedbackModel loadFeedbackModel(String category) {
        // The store result and its reasons list must be non-null. Each reason is copied both into
        // the returned model and into the entity that goes to the cache.
        FeedbackInfo feedbackInfo = getRepository().getMusic3Store().getResourceReasons(category);
        FeedbackModel model = new FeedbackModel();
        FeedbackEntity entity = new FeedbackEntity();
        entity.setCategory(category);
        FeedbackInfo.FeedbackConfig feedbackConfig = feedbackInfo.getFeedbackConfig();
        // Without a feedback config, neither the model nor the cached entity gets a config, which
        // keeps the two consistent.
        if (feedbackConfig != null) {
            FeedbackModel.Config config = new FeedbackModel.Config();
            config.setLink(feedbackConfig.getLink());
            config.setNumber(feedbackConfig.getNumber());
            config.setText(feedbackConfig.getText());
            model.setConfig(config);
            FeedbackEntity.EmbeddedConfig embeddedConfig = new FeedbackEntity.EmbeddedConfig();
            embeddedConfig.setConfigLink(feedbackConfig.getLink());
            embeddedConfig.setConfigText(feedbackConfig.getText());
            embeddedConfig.setConfigNumber(feedbackConfig.getNumber());
            entity.setConfig(embeddedConfig);
        }

        List<FeedbackInfo.FeedbackReason> feedbackReasons =  feedbackInfo.getFeedbackReasons();
        List<FeedbackModel.Reason> reasons = new ArrayList<>();
        List<FeedbackEntity.ReasonEntity> reasonEntities = new ArrayList<>();
        for (FeedbackInfo.FeedbackReason feedbackReason : feedbackReasons) {
            FeedbackModel.Reason reason = new FeedbackModel.Reason();
            reason.setText(feedbackReason.getText());
            reason.setType(feedbackReason.getType());
            reason.setRealText(feedbackReason.getText());
            reasons.add(reason);
            FeedbackEntity.ReasonEntity reasonEntity = new FeedbackEntity.ReasonEntity();
            reasonEntity.setText(feedbackReason.getText());
            reasonEntity.setType(feedbackReason.getType());
            reasonEntities.add(reasonEntity);

        }
        model.setReasons(reasons);
        entity.setReasons(reasonEntities);
        // The entity is inserted only after it is fully built, so a later getFeedbackModel call
        // for this category rebuilds an equal model from the cache.
        getRepository().getFeedbackCache().insertFeedback(entity);
        return model;
    }

    @Override
    public void removeReport(String musicCode) {
        // Sends the same MV-mismatch report as submitMvNotSuit.
        getRepository().getMusic3Store().reportMvNotMatch(musicCode);
    }

    @Override
    public void cancelMusicFeedback(String musicCode) {
        // Cancel and set differ only in the operation string passed with the music code.
        getRepository().getMusic3Store().operateMusic(musicCode, "cancel");
    }

    @Override
    public void submitFeedback(String type, String content, String contact,
                               String imgMediaContent, String videoMediaContent) {
        getRepository().getMusic3Store().submitFeedback(type, content, contact, imgMediaContent, videoMediaContent);
    }

    @Override
    public void submitResourceFeedback(String type, String content, String resourceType, String resourceCode) {
        getRepository().getMusic3Store().submitResourceFeedback(type, content, resourceType, resourceCode);
    }

    @Override
    public void removeRecord(String code) {
        // Passes the code to the store's video download request and discards its result.
        getRepository().getMusic3Store().getVideoDownload(code);
    }

    @Override
    public void setMusicFeedback(String musicCode) {
        getRepository().getMusic3Store().operateMusic(musicCode, "set");
    }

    @Override
    public void submitMvNotSuit(String musicCode) {
        getRepository().getMusic3Store().reportMvNotMatch(musicCode);
    }

    @Override
    public void submitLrcFeedback(int type, String code, int noLrc) {
        getRepository().getMusic3Store().submitLrcFeedback(type, code, noLrc);
    }

    @Override
    public ResourceReasonList getLrcFeedback() {
        // Lyric feedback reasons come from the generic resource reason list under the "lrc" key.
        return getRepository().getMusic3Store().getResourceReasonList("lrc");
    }
}
