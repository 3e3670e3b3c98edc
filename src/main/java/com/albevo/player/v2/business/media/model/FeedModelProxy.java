/*
 * Makes one MusicItem stand in for another: every overridden getter and setter checks feedModel on
 * each call and forwards to it when it is non-null, otherwise falls back to the inherited
 * MusicItem behaviour on the proxy itself. Data flows to exactly one target per call, and results
 * come back unchanged, with no caching or merging. The check is repeated on every call, so
 * attaching, replacing or clearing the delegate through setFeedModel redirects all overridden
 * accessors at once. Values written before a swap stay on whichever object received them, so a
 * delegate should be attached before the setters whose values it is meant to hold. Two setters,
 * for the lyric creation time and the cached remote URL, also always write the proxy's own
 * inherited copy.
 */
package com.albevo.player.v2.business.media.model;

import androidx.annotation.Nullable;

import com.albevo.player.v2.business.h5.modelv3.AdRewardModel;

import java.util.List;

import media.player.PlayerEvent;

/**
 * Extends MusicItem instead of only holding one, so code typed against MusicItem receives the
 * proxy and cannot tell which object answers. Any MusicItem method that is not overridden below
 * still runs against the proxy's own inherited state, even while a delegate is attached.
 */
public class FeedModelProxy extends MusicItem {

    /**
     * Fixes the stream version that Java serialization records for this class. Changing it makes
     * instances serialized earlier fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 7202589488131780008L;

    /**
     * Forwarding target, read fresh on every accessor call. Null means the proxy answers from its
     * own inherited state. It is protected, so subclasses can assign it directly without going
     * through setFeedModel. It may be another FeedModelProxy: each link applies the same null
     * check, so a chain resolves at the first link whose feedModel is null. It must not refer to
     * the proxy itself, because each forwarded call would then call itself until the stack
     * overflows.
     */
    protected MusicItem feedModel;

    /**
     * Pattern shared by every getter below. With feedModel null, the result comes from MusicItem's
     * implementation on this instance. Otherwise it is whatever feedModel returns, null included,
     * with no fallback to the proxy's own value. For example, if a source link was set while no
     * delegate was attached, and a delegate whose getter returns null is attached later, this
     * returns null rather than the earlier link.
     */
    @Override
    public String getSourceLink() {
        if (feedModel == null) {
            return super.getSourceLink();
        }
        return feedModel.getSourceLink();
    }

    /**
     * Returns the AdRewardModel reference from whichever target is active. The proxy keeps no copy
     * of its own, so two calls separated by setFeedModel can return different objects.
     */
    @Override
    public AdRewardModel getAdRewardModel() {
        if (feedModel == null) {
            return super.getAdRewardModel();
        }
        return feedModel.getAdRewardModel();
    }

    @Override
    public String getRecommendTag() {
        if (feedModel == null) {
            return super.getRecommendTag();
        }
        return feedModel.getRecommendTag();
    }

    /**
     * The jump target is read from the same object that setBannerJumpUrl writes to, but only while
     * feedModel refers to the same object at both calls.
     */
    @Override
    public String getBannerJumpUrl() {
        if (feedModel == null) {
            return super.getBannerJumpUrl();
        }
        return feedModel.getBannerJumpUrl();
    }

    /**
     * The count is typed as a String and passed through untouched, so any parsing or formatting
     * belongs to the caller or to the target.
     */
    @Override
    public String getDownloadCount() {
        if (feedModel == null) {
            return super.getDownloadCount();
        }
        return feedModel.getDownloadCount();
    }

    @Override
    public String getAvatarPendant() {
        if (feedModel == null) {
            return super.getAvatarPendant();
        }
        return feedModel.getAvatarPendant();
    }

    @Override
    public String getKuyinyueUrl() {
        if (feedModel == null) {
            return super.getKuyinyueUrl();
        }
        return feedModel.getKuyinyueUrl();
    }

    /**
     * The long value is passed through as is. With no delegate it is what the inherited getter
     * reports for this proxy, for example the value from a setLikeTime call made while feedModel
     * was null.
     */
    @Override
    public long getLikeTime() {
        if (feedModel == null) {
            return super.getLikeTime();
        }
        return feedModel.getLikeTime();
    }

    @Override
    public String getHotTitle() {
        if (feedModel == null) {
            return super.getHotTitle();
        }
        return feedModel.getHotTitle();
    }

    @Override
    public String getWallpaperUrl() {
        if (feedModel == null) {
            return super.getWallpaperUrl();
        }
        return feedModel.getWallpaperUrl();
    }

    /**
     * Flags follow the same rule as the other getters. If setLiked(true) ran while a delegate was
     * attached, the flag lives on the delegate. Clearing feedModel afterwards makes this report
     * the proxy's own flag, which that call never touched.
     */
    @Override
    public boolean isLiked() {
        if (feedModel == null) {
            return super.isLiked();
        }
        return feedModel.isLiked();
    }

    /**
     * Answers for the active target only. A proxy wrapping a local item reports true here only if
     * the wrapped item itself does.
     */
    @Override
    public boolean isLocal() {
        if (feedModel == null) {
            return super.isLocal();
        }
        return feedModel.isLocal();
    }

    @Override
    public String getShareImage() {
        if (feedModel == null) {
            return super.getShareImage();
        }
        return feedModel.getShareImage();
    }

    @Override
    public String getShareTitle() {
        if (feedModel == null) {
            return super.getShareTitle();
        }
        return feedModel.getShareTitle();
    }

    /**
     * The list reference comes straight from the active target. The proxy neither wraps nor merges
     * lists, so with a delegate set the proxy's own list is never consulted.
     */
    @Override
    public List<String> getFootButtons() {
        if (feedModel == null) {
            return super.getFootButtons();
        }
        return feedModel.getFootButtons();
    }

    @Override
    public String getLabel() {
        if (feedModel == null) {
            return super.getLabel();
        }
        return feedModel.getLabel();
    }

    @Override
    public String getRecommendReason() {
        if (feedModel == null) {
            return super.getRecommendReason();
        }
        return feedModel.getRecommendReason();
    }

    @Override
    public String getLrcWord() {
        if (feedModel == null) {
            return super.getLrcWord();
        }
        return feedModel.getLrcWord();
    }

    @Override
    public String getLabelColor() {
        if (feedModel == null) {
            return super.getLabelColor();
        }
        return feedModel.getLabelColor();
    }

    /**
     * With a delegate set, this reads only the delegate, even though setCachedRemoteUrl also
     * writes the proxy's inherited copy. That inherited copy becomes visible here only after
     * feedModel is set back to null.
     */
    @Override
    public String getCachedRemoteUrl() {
        if (feedModel == null) {
            return super.getCachedRemoteUrl();
        }
        return feedModel.getCachedRemoteUrl();
    }

    @Override
    public String getSourceDesc() {
        if (feedModel == null) {
            return super.getSourceDesc();
        }
        return feedModel.getSourceDesc();
    }

    @Override
    public String getBannerUrl() {
        if (feedModel == null) {
            return super.getBannerUrl();
        }
        return feedModel.getBannerUrl();
    }

    /**
     * The test runs on the active target's own data, so the covers considered are those stored
     * through setMatchVideoCovers or setMatchVideoCoverStr on that same target.
     */
    @Override
    public boolean hasMatchVideoCovers() {
        if (feedModel == null) {
            return super.hasMatchVideoCovers();
        }
        return feedModel.hasMatchVideoCovers();
    }

    @Override
    public String getContentType() {
        if (feedModel == null) {
            return super.getContentType();
        }
        return feedModel.getContentType();
    }

    @Override
    public String getFeedCover() {
        if (feedModel == null) {
            return super.getFeedCover();
        }
        return feedModel.getFeedCover();
    }

    @Override
    public String getWallpaperCover() {
        if (feedModel == null) {
            return super.getWallpaperCover();
        }
        return feedModel.getWallpaperCover();
    }

    /**
     * Returned as a raw int. It is consistent with isExpire only when both are read while
     * feedModel refers to the same object.
     */
    @Override
    public int getExpireReason() {
        if (feedModel == null) {
            return super.getExpireReason();
        }
        return feedModel.getExpireReason();
    }

    @Override
    public String getDefaultCover() {
        if (feedModel == null) {
            return super.getDefaultCover();
        }
        return feedModel.getDefaultCover();
    }

    @Override
    public boolean isSearch() {
        if (feedModel == null) {
            return super.isSearch();
        }
        return feedModel.isSearch();
    }

    @Override
    public String getGalleryUrls() {
        if (feedModel == null) {
            return super.getGalleryUrls();
        }
        return feedModel.getGalleryUrls();
    }

    @Override
    public String getKuyinyueVideoUrl() {
        if (feedModel == null) {
            return super.getKuyinyueVideoUrl();
        }
        return feedModel.getKuyinyueVideoUrl();
    }

    @Override
    public String getHeatCountText() {
        if (feedModel == null) {
            return super.getHeatCountText();
        }
        return feedModel.getHeatCountText();
    }

    @Override
    public String getOptimizeCover() {
        if (feedModel == null) {
            return super.getOptimizeCover();
        }
        return feedModel.getOptimizeCover();
    }

    @Override
    public String getAccompanyUrl() {
        if (feedModel == null) {
            return super.getAccompanyUrl();
        }
        return feedModel.getAccompanyUrl();
    }

    /**
     * The playback window values (start, end, fade in and fade out) each run the null check
     * separately. A coherent set is read only if feedModel is not swapped between these reads.
     */
    @Override
    public int getPlayEndTime() {
        if (feedModel == null) {
            return super.getPlayEndTime();
        }
        return feedModel.getPlayEndTime();
    }

    @Override
    public boolean isTop() {
        if (feedModel == null) {
            return super.isTop();
        }
        return feedModel.isTop();
    }

    /**
     * With a delegate attached, the fade-out time comes from the delegate, even if the proxy had
     * its own value set earlier.
     */
    @Override
    public int getFadeOutTime() {
        if (feedModel == null) {
            return super.getFadeOutTime();
        }
        return feedModel.getFadeOutTime();
    }

    @Override
    public boolean isMaster() {
        if (feedModel == null) {
            return super.isMaster();
        }
        return feedModel.isMaster();
    }

    @Override
    public boolean isFollowed() {
        if (feedModel == null) {
            return super.isFollowed();
        }
        return feedModel.isFollowed();
    }

    @Override
    public String getSourceType() {
        if (feedModel == null) {
            return super.getSourceType();
        }
        return feedModel.getSourceType();
    }

    @Override
    public String getItemSource() {
        if (feedModel == null) {
            return super.getItemSource();
        }
        return feedModel.getItemSource();
    }

    @Override
    public String getOriginalMusicName() {
        if (feedModel == null) {
            return super.getOriginalMusicName();
        }
        return feedModel.getOriginalMusicName();
    }

    @Override
    public boolean isDownloading() {
        if (feedModel == null) {
            return super.isDownloading();
        }
        return feedModel.isDownloading();
    }

    /**
     * Reads the expiry flag of the active target, the same object that setExpire and
     * setExpireReason write to while the delegate stays the same.
     */
    @Override
    public boolean isExpire() {
        if (feedModel == null) {
            return super.isExpire();
        }
        return feedModel.isExpire();
    }

    /**
     * Pattern shared by every setter. A write goes to exactly one place: the delegate when
     * present, otherwise the inherited field on this proxy, and nothing is mirrored to the other
     * side. For example, with a delegate set, setGradualFrequency(3) leaves the proxy's own value
     * unchanged, and getGradualFrequency returns 3 only while that same delegate stays attached.
     */
    @Override
    public void setGradualFrequency(int gradualFrequency) {
        if (feedModel == null) {
            super.setGradualFrequency(gradualFrequency);
        } else {
            feedModel.setGradualFrequency(gradualFrequency);
        }
    }

    @Override
    public int getGradualFrequency() {
        if (feedModel == null) {
            return super.getGradualFrequency();
        }
        return feedModel.getGradualFrequency();
    }

    @Override
    public boolean isStatusDone() {
        if (feedModel == null) {
            return super.isStatusDone();
        }
        return feedModel.isStatusDone();
    }

    /**
     * Pairs with isHeatPending. Both consult the same target, so a flag raised here is seen there
     * unless the delegate changes in between.
     */
    @Override
    public void setHeatPending(boolean heatPending) {
        if (feedModel == null) {
            super.setHeatPending(heatPending);
        } else {
            feedModel.setHeatPending(heatPending);
        }
    }

    @Override
    public boolean isMale() {
        if (feedModel == null) {
            return super.isMale();
        }
        return feedModel.isMale();
    }

    @Override
    public boolean isDownloaded() {
        if (feedModel == null) {
            return super.isDownloaded();
        }
        return feedModel.isDownloaded();
    }

    @Override
    public boolean isHotComment() {
        if (feedModel == null) {
            return super.isHotComment();
        }
        return feedModel.isHotComment();
    }

    @Override
    public boolean isOpenGallery() {
        if (feedModel == null) {
            return super.isOpenGallery();
        }
        return feedModel.isOpenGallery();
    }

    @Override
    public boolean isOpenMV() {
        if (feedModel == null) {
            return super.isOpenMV();
        }
        return feedModel.isOpenMV();
    }

    /**
     * The status object comes from the active target. Several proxies sharing one delegate
     * therefore all report the same status, because they read the same object.
     */
    @Override
    public PlayerEvent getStatus() {
        if (feedModel == null) {
            return super.getStatus();
        }
        return feedModel.getStatus();
    }

    @Override
    public String getPublishTime() {
        if (feedModel == null) {
            return super.getPublishTime();
        }
        return feedModel.getPublishTime();
    }

    @Override
    public boolean isFromCachedList() {
        if (feedModel == null) {
            return super.isFromCachedList();
        }
        return feedModel.isFromCachedList();
    }

    /**
     * A write through one proxy is visible through every other proxy holding the same feedModel,
     * since they all forward to that one object.
     */
    @Override
    public void setHeatCountText(String heatCountText) {
        if (feedModel == null) {
            super.setHeatCountText(heatCountText);
        } else {
            feedModel.setHeatCountText(heatCountText);
        }
    }

    @Override
    public boolean isLoadingAd() {
        if (feedModel == null) {
            return super.isLoadingAd();
        }
        return feedModel.isLoadingAd();
    }

    @Override
    public boolean isDanmuModelReady() {
        if (feedModel == null) {
            return super.isDanmuModelReady();
        }
        return feedModel.isDanmuModelReady();
    }

    /**
     * The reason text lands on the delegate when one is attached, so getRecommendReason on this
     * proxy returns it only while that delegate remains attached.
     */
    @Override
    public void setRecommendReason(String recommendReason) {
        if (feedModel == null) {
            super.setRecommendReason(recommendReason);
        } else {
            feedModel.setRecommendReason(recommendReason);
        }
    }

    @Override
    public void setHotTitle(String hotTitle) {
        if (feedModel == null) {
            super.setHotTitle(hotTitle);
        } else {
            feedModel.setHotTitle(hotTitle);
        }
    }

    @Override
    public void setRecommendTag(String recommendTag) {
        if (feedModel == null) {
            super.setRecommendTag(recommendTag);
        } else {
            feedModel.setRecommendTag(recommendTag);
        }
    }

    @Override
    public void setKuyinyueUrl(String kuyinyueUrl) {
        if (feedModel == null) {
            super.setKuyinyueUrl(kuyinyueUrl);
        } else {
            feedModel.setKuyinyueUrl(kuyinyueUrl);
        }
    }

    @Override
    public void setSearch(boolean search) {
        if (feedModel == null) {
            super.setSearch(search);
        } else {
            feedModel.setSearch(search);
        }
    }

    /**
     * Width and height are set by separate calls, and each picks its target at call time. Setting
     * the width, swapping the delegate, then setting the height splits the pair across two
     * objects.
     */
    @Override
    public void setVideoWidth(int videoWidth) {
        if (feedModel == null) {
            super.setVideoWidth(videoWidth);
        } else {
            feedModel.setVideoWidth(videoWidth);
        }
    }

    @Override
    public void setFadeInTime(int fadeInTime) {
        if (feedModel == null) {
            super.setFadeInTime(fadeInTime);
        } else {
            feedModel.setFadeInTime(fadeInTime);
        }
    }

    @Override
    public void setFadeOutTime(int fadeOutTime) {
        if (feedModel == null) {
            super.setFadeOutTime(fadeOutTime);
        } else {
            feedModel.setFadeOutTime(fadeOutTime);
        }
    }

    /**
     * The end time is not checked against the start time or the duration here. Any ordering rule
     * between these values is left to the target.
     */
    @Override
    public void setPlayEndTime(int playEndTime) {
        if (feedModel == null) {
            super.setPlayEndTime(playEndTime);
        } else {
            feedModel.setPlayEndTime(playEndTime);
        }
    }

    @Override
    public void setPlayStartTime(int playStartTime) {
        if (feedModel == null) {
            super.setPlayStartTime(playStartTime);
        } else {
            feedModel.setPlayStartTime(playStartTime);
        }
    }

    @Override
    public void setGalleryUrls(String galleryUrls) {
        if (feedModel == null) {
            super.setGalleryUrls(galleryUrls);
        } else {
            feedModel.setGalleryUrls(galleryUrls);
        }
    }

    @Override
    public void setKuyinyueVideoUrl(String kuyinyueVideoUrl) {
        if (feedModel == null) {
            super.setKuyinyueVideoUrl(kuyinyueVideoUrl);
        } else {
            feedModel.setKuyinyueVideoUrl(kuyinyueVideoUrl);
        }
    }

    /**
     * The source link written here is what getSourceLink returns, provided feedModel is unchanged
     * between the two calls.
     */
    @Override
    public void setSourceLink(String sourceLink) {
        if (feedModel == null) {
            super.setSourceLink(sourceLink);
        } else {
            feedModel.setSourceLink(sourceLink);
        }
    }

    @Override
    public void setLabel(String label) {
        if (feedModel == null) {
            super.setLabel(label);
        } else {
            feedModel.setLabel(label);
        }
    }

    @Override
    public void setLabelColor(String labelColor) {
        if (feedModel == null) {
            super.setLabelColor(labelColor);
        } else {
            feedModel.setLabelColor(labelColor);
        }
    }

    @Override
    public void setBannerUrl(String bannerUrl) {
        if (feedModel == null) {
            super.setBannerUrl(bannerUrl);
        } else {
            feedModel.setBannerUrl(bannerUrl);
        }
    }

    @Override
    public void setBannerJumpUrl(String bannerJumpUrl) {
        if (feedModel == null) {
            super.setBannerJumpUrl(bannerJumpUrl);
        } else {
            feedModel.setBannerJumpUrl(bannerJumpUrl);
        }
    }

    @Override
    public void setSourceDesc(String sourceDesc) {
        if (feedModel == null) {
            super.setSourceDesc(sourceDesc);
        } else {
            feedModel.setSourceDesc(sourceDesc);
        }
    }

    @Override
    public void setPublishTime(String publishTime) {
        if (feedModel == null) {
            super.setPublishTime(publishTime);
        } else {
            feedModel.setPublishTime(publishTime);
        }
    }

    /**
     * The follow flag is stored on the delegate when present. A UI toggling follow through the
     * proxy thus updates the shared item seen by every holder of that delegate.
     */
    @Override
    public void setFollowed(boolean followed) {
        if (feedModel == null) {
            super.setFollowed(followed);
        } else {
            feedModel.setFollowed(followed);
        }
    }

    /**
     * The list passed in is forwarded as the same reference. Whether the target stores or copies
     * it is decided by MusicItem's setter.
     */
    @Override
    public void setFootButtons(List<String> footButtons) {
        if (feedModel == null) {
            super.setFootButtons(footButtons);
        } else {
            feedModel.setFootButtons(footButtons);
        }
    }

    @Override
    public void setHasLrc(boolean hasLrc) {
        if (feedModel == null) {
            super.setHasLrc(hasLrc);
        } else {
            feedModel.setHasLrc(hasLrc);
        }
    }

    @Override
    public void setAbTest(String abTest) {
        if (feedModel == null) {
            super.setAbTest(abTest);
        } else {
            feedModel.setAbTest(abTest);
        }
    }

    /**
     * Writes the like flag to one target only. After the delegate is cleared, isLiked reports the
     * proxy's own flag, not this value.
     */
    @Override
    public void setLiked(boolean liked) {
        if (feedModel == null) {
            super.setLiked(liked);
        } else {
            feedModel.setLiked(liked);
        }
    }

    /**
     * Stored on the same target that getExpireReason reads while the delegate is unchanged. No
     * range check happens in the proxy.
     */
    @Override
    public void setExpireReason(int expireReason) {
        if (feedModel == null) {
            super.setExpireReason(expireReason);
        } else {
            feedModel.setExpireReason(expireReason);
        }
    }

    @Override
    public void setShareDescription(String shareDescription) {
        if (feedModel == null) {
            super.setShareDescription(shareDescription);
        } else {
            feedModel.setShareDescription(shareDescription);
        }
    }

    @Override
    public void setDuration(int duration) {
        if (feedModel == null) {
            super.setDuration(duration);
        } else {
            feedModel.setDuration(duration);
        }
    }

    @Override
    public void setAccompanyUrl(String accompanyUrl) {
        if (feedModel == null) {
            super.setAccompanyUrl(accompanyUrl);
        } else {
            feedModel.setAccompanyUrl(accompanyUrl);
        }
    }

    /**
     * The timestamp is forwarded unchanged, so a caller passing 0 or a negative value gets exactly
     * that back from getLikeTime on the same target.
     */
    @Override
    public void setLikeTime(long likeTime) {
        if (feedModel == null) {
            super.setLikeTime(likeTime);
        } else {
            feedModel.setLikeTime(likeTime);
        }
    }

    @Override
    public void setShareImage(String shareImage) {
        if (feedModel == null) {
            super.setShareImage(shareImage);
        } else {
            feedModel.setShareImage(shareImage);
        }
    }

    @Override
    public void setShareTitle(String shareTitle) {
        if (feedModel == null) {
            super.setShareTitle(shareTitle);
        } else {
            feedModel.setShareTitle(shareTitle);
        }
    }

    @Override
    public void setShareUrl(String shareUrl) {
        if (feedModel == null) {
            super.setShareUrl(shareUrl);
        } else {
            feedModel.setShareUrl(shareUrl);
        }
    }

    @Override
    public void setSinger(String singer) {
        if (feedModel == null) {
            super.setSinger(singer);
        } else {
            feedModel.setSinger(singer);
        }
    }

    @Override
    public void setSourceType(String sourceType) {
        if (feedModel == null) {
            super.setSourceType(sourceType);
        } else {
            feedModel.setSourceType(sourceType);
        }
    }

    @Override
    public void setItemSource(String itemSource) {
        if (feedModel == null) {
            super.setItemSource(itemSource);
        } else {
            feedModel.setItemSource(itemSource);
        }
    }

    @Override
    public void setOriginalMusicName(String originalMusicName) {
        if (feedModel == null) {
            super.setOriginalMusicName(originalMusicName);
        } else {
            feedModel.setOriginalMusicName(originalMusicName);
        }
    }

    @Override
    public void setLocal(boolean local) {
        if (feedModel == null) {
            super.setLocal(local);
        } else {
            feedModel.setLocal(local);
        }
    }

    /**
     * Returns the current delegate, or null. It is not an override of MusicItem, so callers need a
     * FeedModelProxy reference to reach it. Null here means every overridden accessor is currently
     * answering from the proxy itself.
     */
    public MusicItem getFeedModel() {
        return feedModel;
    }

    /**
     * Assigns the delegate with no check and copies no values. Fields written on the proxy before
     * this call stay on the proxy, hidden by the overridden getters until the delegate is cleared
     * again. Passing null switches every overridden accessor back to the inherited implementation.
     * Passing this would make forwarded calls recurse without end.
     */
    public void setFeedModel(MusicItem feedModel) {
        this.feedModel = feedModel;
    }

    /**
     * The ad setters that follow (id, source, loaded source, group id, type, loading flag, loaded
     * id) each choose their target independently at call time. A full ad description lands on one
     * object only if the delegate does not change while they run.
     */
    @Override
    public void setAdId(String adId) {
        if (feedModel == null) {
            super.setAdId(adId);
        } else {
            feedModel.setAdId(adId);
        }
    }

    @Override
    public void setAdSource(String adSource) {
        if (feedModel == null) {
            super.setAdSource(adSource);
        } else {
            feedModel.setAdSource(adSource);
        }
    }

    @Override
    public void setLoadedAdSource(String loadedAdSource) {
        if (feedModel == null) {
            super.setLoadedAdSource(loadedAdSource);
        } else {
            feedModel.setLoadedAdSource(loadedAdSource);
        }
    }

    @Override
    public void setAdGroupId(int adGroupId) {
        if (feedModel == null) {
            super.setAdGroupId(adGroupId);
        } else {
            feedModel.setAdGroupId(adGroupId);
        }
    }

    @Override
    public void setAdType(String adType) {
        if (feedModel == null) {
            super.setAdType(adType);
        } else {
            feedModel.setAdType(adType);
        }
    }

    /**
     * setLoadingAd(true) followed by isLoadingAd() returns true only if feedModel refers to the
     * same object at both calls, and nothing else changes that target's flag in between.
     */
    @Override
    public void setLoadingAd(boolean loadingAd) {
        if (feedModel == null) {
            super.setLoadingAd(loadingAd);
        } else {
            feedModel.setLoadingAd(loadingAd);
        }
    }

    @Override
    public void setLoadedAdId(String loadedAdId) {
        if (feedModel == null) {
            super.setLoadedAdId(loadedAdId);
        } else {
            feedModel.setLoadedAdId(loadedAdId);
        }
    }

    @Override
    public void setDjMusicInfoUrl(String djMusicInfoUrl) {
        if (feedModel == null) {
            super.setDjMusicInfoUrl(djMusicInfoUrl);
        } else {
            feedModel.setDjMusicInfoUrl(djMusicInfoUrl);
        }
    }

    /**
     * The reward model reference goes to the active target, and getAdRewardModel reads it back
     * from the same place while the delegate is unchanged.
     */
    @Override
    public void setAdRewardModel(AdRewardModel adRewardModel) {
        if (feedModel == null) {
            super.setAdRewardModel(adRewardModel);
        } else {
            feedModel.setAdRewardModel(adRewardModel);
        }
    }

    @Override
    public void setAvatarPendant(String avatarPendant) {
        if (feedModel == null) {
            super.setAvatarPendant(avatarPendant);
        } else {
            feedModel.setAvatarPendant(avatarPendant);
        }
    }

    @Override
    public void setMusicianLevel(String musicianLevel) {
        if (feedModel == null) {
            super.setMusicianLevel(musicianLevel);
        } else {
            feedModel.setMusicianLevel(musicianLevel);
        }
    }

    @Override
    public void setMusicalNoteNumStr(String musicalNoteNumStr) {
        if (feedModel == null) {
            super.setMusicalNoteNumStr(musicalNoteNumStr);
        } else {
            feedModel.setMusicalNoteNumStr(musicalNoteNumStr);
        }
    }

    @Override
    public void setMusicalNoteNumRank(String musicalNoteNumRank) {
        if (feedModel == null) {
            super.setMusicalNoteNumRank(musicalNoteNumRank);
        } else {
            feedModel.setMusicalNoteNumRank(musicalNoteNumRank);
        }
    }

    @Override
    public void setMusicalNoteNumWeekRank(String musicalNoteNumWeekRank) {
        if (feedModel == null) {
            super.setMusicalNoteNumWeekRank(musicalNoteNumWeekRank);
        } else {
            feedModel.setMusicalNoteNumWeekRank(musicalNoteNumWeekRank);
        }
    }

    @Override
    public void setMusicalNoteNumMonthRank(String musicalNoteNumMonthRank) {
        if (feedModel == null) {
            super.setMusicalNoteNumMonthRank(musicalNoteNumMonthRank);
        } else {
            feedModel.setMusicalNoteNumMonthRank(musicalNoteNumMonthRank);
        }
    }

    @Override
    public void setMusicalRankLabel(String musicalRankLabel) {
        if (feedModel == null) {
            super.setMusicalRankLabel(musicalRankLabel);
        } else {
            feedModel.setMusicalRankLabel(musicalRankLabel);
        }
    }

    @Override
    public void setButtonText(String buttonText) {
        if (feedModel == null) {
            super.setButtonText(buttonText);
        } else {
            feedModel.setButtonText(buttonText);
        }
    }

    /**
     * Downloaded and downloading are separate flags, set through separate forwarded calls. The
     * proxy does not keep them mutually consistent.
     */
    @Override
    public void setDownloaded(boolean downloaded) {
        if (feedModel == null) {
            super.setDownloaded(downloaded);
        } else {
            feedModel.setDownloaded(downloaded);
        }
    }

    @Override
    public void setLikeCount(String likeCount) {
        if (feedModel == null) {
            super.setLikeCount(likeCount);
        } else {
            feedModel.setLikeCount(likeCount);
        }
    }

    /**
     * The code string is forwarded unchanged. Its meaning and any validation belong to MusicItem.
     */
    @Override
    public void setCode(String code) {
        if (feedModel == null) {
            super.setCode(code);
        } else {
            feedModel.setCode(code);
        }
    }

    @Override
    public void setCommentCount(String commentCount) {
        if (feedModel == null) {
            super.setCommentCount(commentCount);
        } else {
            feedModel.setCommentCount(commentCount);
        }
    }

    @Override
    public void setDownloadCount(String downloadCount) {
        if (feedModel == null) {
            super.setDownloadCount(downloadCount);
        } else {
            feedModel.setDownloadCount(downloadCount);
        }
    }

    @Override
    public void setDownloading(boolean downloading) {
        if (feedModel == null) {
            super.setDownloading(downloading);
        } else {
            feedModel.setDownloading(downloading);
        }
    }

    @Override
    public void setExpire(boolean expire) {
        if (feedModel == null) {
            super.setExpire(expire);
        } else {
            feedModel.setExpire(expire);
        }
    }

    @Override
    public void setDescription(String description) {
        if (feedModel == null) {
            super.setDescription(description);
        } else {
            feedModel.setDescription(description);
        }
    }

    /**
     * The index is not validated against the match video list here. With a delegate set, it is
     * stored beside the delegate's own list, so any range check happens there.
     */
    @Override
    public void setDefaultMatchVideoIndex(int defaultMatchVideoIndex) {
        if (feedModel == null) {
            super.setDefaultMatchVideoIndex(defaultMatchVideoIndex);
        } else {
            feedModel.setDefaultMatchVideoIndex(defaultMatchVideoIndex);
        }
    }

    @Override
    public void setLrcCreateTime(String lrcCreateTime) {
        // Unlike the other setters, this one calls the inherited setter first, whatever feedModel
        // holds. The proxy's own lyric creation time therefore tracks the latest value even while
        // a delegate receives it, and getLrcCreateTime shows that copy once feedModel is cleared.
        super.setLrcCreateTime(lrcCreateTime);
        if (feedModel == null) {
            super.setLrcCreateTime(lrcCreateTime);
        } else {
            feedModel.setLrcCreateTime(lrcCreateTime);
        }
    }

    /**
     * The status written here is what getStatus reads back from the same target. A proxy sharing
     * its delegate with others changes the status for all of them.
     */
    @Override
    public void setStatus(PlayerEvent status) {
        if (feedModel == null) {
            super.setStatus(status);
        } else {
            feedModel.setStatus(status);
        }
    }

    @Override
    public void setTag(String tag) {
        if (feedModel == null) {
            super.setTag(tag);
        } else {
            feedModel.setTag(tag);
        }
    }

    @Override
    public void setLrcWord(String lrcWord) {
        if (feedModel == null) {
            super.setLrcWord(lrcWord);
        } else {
            feedModel.setLrcWord(lrcWord);
        }
    }

    /**
     * The title goes to the delegate when present, so list entries wrapping the same item all show
     * the new title.
     */
    @Override
    public void setTitle(String title) {
        if (feedModel == null) {
            super.setTitle(title);
        } else {
            feedModel.setTitle(title);
        }
    }

    /**
     * The flag is forwarded to the active target only, and isMale on this proxy reflects it only
     * while that delegate stays attached.
     */
    @Override
    public void setMale(boolean male) {
        if (feedModel == null) {
            super.setMale(male);
        } else {
            feedModel.setMale(male);
        }
    }

    @Override
    public void setTop(boolean top) {
        if (feedModel == null) {
            super.setTop(top);
        } else {
            feedModel.setTop(top);
        }
    }

    @Override
    public void setContentType(String contentType) {
        if (feedModel == null) {
            super.setContentType(contentType);
        } else {
            feedModel.setContentType(contentType);
        }
    }

    @Override
    public void setMatchVideoCoverStr(String matchVideoCoverStr) {
        if (feedModel == null) {
            super.setMatchVideoCoverStr(matchVideoCoverStr);
        } else {
            feedModel.setMatchVideoCoverStr(matchVideoCoverStr);
        }
    }

    /**
     * The list form and the string form (setMatchVideoCoverStr) are separate setters, each
     * forwarded on its own. The proxy does no conversion between them.
     */
    @Override
    public void setMatchVideoCovers(List<String> matchVideoCovers) {
        if (feedModel == null) {
            super.setMatchVideoCovers(matchVideoCovers);
        } else {
            feedModel.setMatchVideoCovers(matchVideoCovers);
        }
    }

    @Override
    public void setMatchVideos(List<String> matchVideos) {
        if (feedModel == null) {
            super.setMatchVideos(matchVideos);
        } else {
            feedModel.setMatchVideos(matchVideos);
        }
    }

    /**
     * The URL written here and the one getUrl returns come from the same object only while
     * feedModel is unchanged.
     */
    @Override
    public void setUrl(String url) {
        if (feedModel == null) {
            super.setUrl(url);
        } else {
            feedModel.setUrl(url);
        }
    }

    /**
     * With a delegate set, the proxy's own URL is ignored. A URL assigned before the delegate was
     * attached is readable again only after setFeedModel(null).
     */
    @Override
    public String getUrl() {
        if (feedModel == null) {
            return super.getUrl();
        }
        return feedModel.getUrl();
    }

    @Override
    public void setMatchVideoStr(String matchVideoStr) {
        if (feedModel == null) {
            super.setMatchVideoStr(matchVideoStr);
        } else {
            feedModel.setMatchVideoStr(matchVideoStr);
        }
    }

    @Override
    public void setVideoUrl(String videoUrl) {
        if (feedModel == null) {
            super.setVideoUrl(videoUrl);
        } else {
            feedModel.setVideoUrl(videoUrl);
        }
    }

    @Override
    public void setDefaultCover(String defaultCover) {
        if (feedModel == null) {
            super.setDefaultCover(defaultCover);
        } else {
            feedModel.setDefaultCover(defaultCover);
        }
    }

    /**
     * The type string is forwarded unchanged. getType reads it back from the same target.
     */
    @Override
    public void setType(String type) {
        if (feedModel == null) {
            super.setType(type);
        } else {
            feedModel.setType(type);
        }
    }

    @Override
    public void setOptimizeCover(String optimizeCover) {
        if (feedModel == null) {
            super.setOptimizeCover(optimizeCover);
        } else {
            feedModel.setOptimizeCover(optimizeCover);
        }
    }

    @Override
    public void setFeedCover(String feedCover) {
        if (feedModel == null) {
            super.setFeedCover(feedCover);
        } else {
            feedModel.setFeedCover(feedCover);
        }
    }

    @Override
    public void setLrcUrl(String lrcUrl) {
        if (feedModel == null) {
            super.setLrcUrl(lrcUrl);
        } else {
            feedModel.setLrcUrl(lrcUrl);
        }
    }

    @Override
    public void setUserAvatar(String userAvatar) {
        if (feedModel == null) {
            super.setUserAvatar(userAvatar);
        } else {
            feedModel.setUserAvatar(userAvatar);
        }
    }

    @Override
    public void setUserCity(String userCity) {
        if (feedModel == null) {
            super.setUserCity(userCity);
        } else {
            feedModel.setUserCity(userCity);
        }
    }

    /**
     * The user id lives on the active target, so proxies sharing a delegate report the same id.
     */
    @Override
    public void setUserID(String userID) {
        if (feedModel == null) {
            super.setUserID(userID);
        } else {
            feedModel.setUserID(userID);
        }
    }

    @Override
    public void setUserName(String userName) {
        if (feedModel == null) {
            super.setUserName(userName);
        } else {
            feedModel.setUserName(userName);
        }
    }

    @Override
    public void setWallpaperCover(String wallpaperCover) {
        if (feedModel == null) {
            super.setWallpaperCover(wallpaperCover);
        } else {
            feedModel.setWallpaperCover(wallpaperCover);
        }
    }

    @Override
    public void setWallpaperUrl(String wallpaperUrl) {
        if (feedModel == null) {
            super.setWallpaperUrl(wallpaperUrl);
        } else {
            feedModel.setWallpaperUrl(wallpaperUrl);
        }
    }

    @Override
    public void setCachedRemoteUrl(String cachedRemoteUrl) {
        // Like setLrcCreateTime, this calls the inherited setter before the usual branch. The
        // proxy's own cached URL is updated even when a delegate is attached, but
        // getCachedRemoteUrl keeps reading the delegate until feedModel is null.
        super.setCachedRemoteUrl(cachedRemoteUrl);
        if (feedModel == null) {
            super.setCachedRemoteUrl(cachedRemoteUrl);
        } else {
            feedModel.setCachedRemoteUrl(cachedRemoteUrl);
        }
    }

    @Override
    public void setVideoCover(String videoCover) {
        if (feedModel == null) {
            super.setVideoCover(videoCover);
        } else {
            feedModel.setVideoCover(videoCover);
        }
    }

    /**
     * Forwarded on its own. See setVideoWidth for why width and height should be set without a
     * delegate swap in between.
     */
    @Override
    public void setVideoHeight(int videoHeight) {
        if (feedModel == null) {
            super.setVideoHeight(videoHeight);
        } else {
            feedModel.setVideoHeight(videoHeight);
        }
    }

    @Override
    public void setMaster(boolean master) {
        if (feedModel == null) {
            super.setMaster(master);
        } else {
            feedModel.setMaster(master);
        }
    }

    @Override
    public void setOpenGallery(boolean openGallery) {
        if (feedModel == null) {
            super.setOpenGallery(openGallery);
        } else {
            feedModel.setOpenGallery(openGallery);
        }
    }

    @Override
    public void setOpenMV(boolean openMV) {
        if (feedModel == null) {
            super.setOpenMV(openMV);
        } else {
            feedModel.setOpenMV(openMV);
        }
    }

    /**
     * Marks the active target only. A later swap of the delegate leaves the mark on the previous
     * object.
     */
    @Override
    public void setFromCachedList(boolean fromCachedList) {
        if (feedModel == null) {
            super.setFromCachedList(fromCachedList);
        } else {
            feedModel.setFromCachedList(fromCachedList);
        }
    }

    @Override
    public void setUserAge(int userAge) {
        if (feedModel == null) {
            super.setUserAge(userAge);
        } else {
            feedModel.setUserAge(userAge);
        }
    }

    /**
     * The readiness flag is stored where isDanmuModelReady reads it, provided feedModel is the
     * same object at both calls.
     */
    @Override
    public void setDanmuModelReady(boolean danmuModelReady) {
        if (feedModel == null) {
            super.setDanmuModelReady(danmuModelReady);
        } else {
            feedModel.setDanmuModelReady(danmuModelReady);
        }
    }

    @Override
    public void setMedalIcon(String medalIcon) {
        if (feedModel == null) {
            super.setMedalIcon(medalIcon);
        } else {
            feedModel.setMedalIcon(medalIcon);
        }
    }

    @Override
    public void setMedalIcons(String medalIcons) {
        if (feedModel == null) {
            super.setMedalIcons(medalIcons);
        } else {
            feedModel.setMedalIcons(medalIcons);
        }
    }

    /**
     * The tag id string is forwarded as is, with no splitting or parsing here.
     */
    @Override
    public void setTagIds(String tagIds) {
        if (feedModel == null) {
            super.setTagIds(tagIds);
        } else {
            feedModel.setTagIds(tagIds);
        }
    }


    /**
     * Ad getters start here. Each reads only the active target, so values written through the ad
     * setters while a different delegate was attached are not seen.
     */
    @Override
    public String getAdId() {
        if (feedModel == null) {
            return super.getAdId();
        }
        return feedModel.getAdId();
    }

    @Override
    public String getAdSource() {
        if (feedModel == null) {
            return super.getAdSource();
        }
        return feedModel.getAdSource();
    }

    /**
     * Returned as a raw int from the active target, with no default substituted by the proxy.
     */
    @Override
    public int getAdGroupId() {
        if (feedModel == null) {
            return super.getAdGroupId();
        }
        return feedModel.getAdGroupId();

    }

    @Override
    public String getAdType() {
        if (feedModel == null) {
            return super.getAdType();
        }
        return feedModel.getAdType();

    }

    /**
     * Reads the loaded ad source of the active target. It is consistent with getLoadedAdId only if
     * both are read without a delegate swap.
     */
    @Override
    public String getLoadedAdSource() {
        if (feedModel == null) {
            return super.getLoadedAdSource();
        }

        return feedModel.getLoadedAdSource();
    }

    @Override
    public String getMusicalNoteNumStr() {
        if (feedModel == null) {
            return super.getMusicalNoteNumStr();
        }

        return feedModel.getMusicalNoteNumStr();
    }

    @Override
    public String getMusicalNoteNumRank() {
        if (feedModel == null) {
            return super.getMusicalNoteNumRank();
        }

        return feedModel.getMusicalNoteNumRank();
    }

    @Override
    public String getMusicalNoteNumWeekRank() {
        if (feedModel == null) {
            return super.getMusicalNoteNumWeekRank();
        }

        return feedModel.getMusicalNoteNumWeekRank();
    }

    /**
     * The rank string is passed through, and the proxy does not compare or format ranks.
     */
    @Override
    public String getMusicalNoteNumMonthRank() {
        if (feedModel == null) {
            return super.getMusicalNoteNumMonthRank();
        }
        return feedModel.getMusicalNoteNumMonthRank();
    }

    @Override
    public String getMusicalRankLabel() {
        if (feedModel == null) {
            return super.getMusicalRankLabel();
        }

        return feedModel.getMusicalRankLabel();
    }

    @Override
    public String getMedalIcon() {
        if (feedModel == null) {
            return super.getMedalIcon();
        }

        return feedModel.getMedalIcon();
    }

    @Override
    public String getMedalIcons() {
        if (feedModel == null) {
            return super.getMedalIcons();
        }

        return feedModel.getMedalIcons();
    }

    @Override
    public int getDefaultMatchVideoIndex() {
        if (feedModel == null) {
            return super.getDefaultMatchVideoIndex();
        }
        return feedModel.getDefaultMatchVideoIndex();
    }

    /**
     * No setter for this state is overridden here. The answer is whatever MusicItem's
     * isLocalFileMissing yields on the active target, so with a delegate set it reflects the
     * delegate's state.
     */
    @Override
    public boolean isLocalFileMissing() {
        if (feedModel == null) {
            return super.isLocalFileMissing();
        }
        return feedModel.isLocalFileMissing();
    }

    @Override
    public String getTagIds() {
        if (feedModel == null) {
            return super.getTagIds();
        }
        return feedModel.getTagIds();
    }

    /**
     * The ad holder is attached to one target only. With a delegate present, the proxy's own ad
     * slot stays as it was.
     */
    @Override
    public void setAd(ContentHolder ad) {
        if (feedModel == null) {
            super.setAd(ad);
        } else {
            feedModel.setAd(ad);
        }
    }

    /**
     * Reads the holder from the same target that setAd writes to while feedModel is unchanged. It
     * returns null when the active target holds none.
     */
    @Override
    public ContentHolder getAd() {
        if (feedModel == null) {
            return super.getAd();
        }
        return feedModel.getAd();
    }

    @Override
    public String getAbTest() {
        if (feedModel == null) {
            return super.getAbTest();
        }
        return feedModel.getAbTest();
    }

    /**
     * The button text comes from the active target only, with no fallback to the proxy's value
     * when the delegate's text is null.
     */
    @Override
    public String getButtonText() {
        if (feedModel == null) {
            return super.getButtonText();
        }
        return feedModel.getButtonText();
    }

    @Override
    public String getCode() {
        if (feedModel == null) {
            return super.getCode();
        }
        return feedModel.getCode();
    }

    @Override
    public String getCommentCount() {
        if (feedModel == null) {
            return super.getCommentCount();
        }
        return feedModel.getCommentCount();
    }

    @Override
    public String getDjMusicInfoUrl() {
        if (feedModel == null) {
            return super.getDjMusicInfoUrl();
        }
        return feedModel.getDjMusicInfoUrl();
    }

    /**
     * The duration is passed through as stored. The proxy applies no unit conversion and no bound
     * check.
     */
    @Override
    public int getDuration() {
        if (feedModel == null) {
            return super.getDuration();
        }
        return feedModel.getDuration();
    }

    @Override
    public int getFadeInTime() {
        if (feedModel == null) {
            return super.getFadeInTime();
        }
        return feedModel.getFadeInTime();
    }

    @Override
    public String getLikeCount() {
        if (feedModel == null) {
            return super.getLikeCount();
        }
        return feedModel.getLikeCount();
    }

    @Override
    public String getLoadedAdId() {
        if (feedModel == null) {
            return super.getLoadedAdId();
        }
        return feedModel.getLoadedAdId();
    }

    /**
     * Reads the delegate when one is set, even though setLrcCreateTime also updated the proxy's
     * copy. That copy is returned only when feedModel is null.
     */
    @Override
    public String getLrcCreateTime() {
        if (feedModel == null) {
            return super.getLrcCreateTime();
        }
        return feedModel.getLrcCreateTime();
    }

    @Override
    public String getLrcUrl() {
        if (feedModel == null) {
            return super.getLrcUrl();
        }
        return feedModel.getLrcUrl();
    }

    @Override
    public String getMatchVideoCoverStr() {
        if (feedModel == null) {
            return super.getMatchVideoCoverStr();
        }
        return feedModel.getMatchVideoCoverStr();
    }

    /**
     * The same list reference the active target returns. See getFootButtons for the no-merge rule.
     */
    @Override
    public List<String> getMatchVideoCovers() {
        if (feedModel == null) {
            return super.getMatchVideoCovers();
        }
        return feedModel.getMatchVideoCovers();
    }

    @Override
    public String getMatchVideoStr() {
        if (feedModel == null) {
            return super.getMatchVideoStr();
        }
        return feedModel.getMatchVideoStr();
    }

    @Override
    public List<String> getMatchVideos() {
        if (feedModel == null) {
            return super.getMatchVideos();
        }
        return feedModel.getMatchVideos();
    }

    @Override
    public String getMusicianLevel() {
        if (feedModel == null) {
            return super.getMusicianLevel();
        }
        return feedModel.getMusicianLevel();
    }

    /**
     * Together with getPlayEndTime, this bounds playback for the active target. Both should be
     * read without changing the delegate in between.
     */
    @Override
    public int getPlayStartTime() {
        if (feedModel == null) {
            return super.getPlayStartTime();
        }
        return feedModel.getPlayStartTime();
    }

    @Override
    public String getShareDescription() {
        if (feedModel == null) {
            return super.getShareDescription();
        }
        return feedModel.getShareDescription();
    }

    @Override
    public String getShareUrl() {
        if (feedModel == null) {
            return super.getShareUrl();
        }
        return feedModel.getShareUrl();
    }

    /**
     * The singer comes from the active target, so all proxies sharing a delegate show the same
     * singer.
     */
    @Override
    public String getSinger() {
        if (feedModel == null) {
            return super.getSinger();
        }
        return feedModel.getSinger();
    }

    @Override
    public String getTag() {
        if (feedModel == null) {
            return super.getTag();
        }
        return feedModel.getTag();
    }

    @Override
    public String getDescription() {
        if (feedModel == null) {
            return super.getDescription();
        }
        return feedModel.getDescription();
    }

    /**
     * With feedModel null, this is the title stored on the proxy itself. Otherwise it is the
     * delegate's title.
     */
    @Override
    public String getTitle() {
        if (feedModel == null) {
            return super.getTitle();
        }
        return feedModel.getTitle();
    }

    @Override
    public String getType() {
        if (feedModel == null) {
            return super.getType();
        }
        return feedModel.getType();
    }

    @Override
    public int getUserAge() {
        if (feedModel == null) {
            return super.getUserAge();
        }
        return feedModel.getUserAge();
    }

    @Override
    public String getUserAvatar() {
        if (feedModel == null) {
            return super.getUserAvatar();
        }
        return feedModel.getUserAvatar();
    }

    @Override
    public String getUserCity() {
        if (feedModel == null) {
            return super.getUserCity();
        }
        return feedModel.getUserCity();
    }

    /**
     * Reads the user id from the active target. After the delegate is cleared, this returns
     * whatever the proxy itself held.
     */
    @Override
    public String getUserID() {
        if (feedModel == null) {
            return super.getUserID();
        }
        return feedModel.getUserID();
    }

    @Override
    public String getUserName() {
        if (feedModel == null) {
            return super.getUserName();
        }
        return feedModel.getUserName();
    }

    @Override
    public String getVideoCover() {
        if (feedModel == null) {
            return super.getVideoCover();
        }
        return feedModel.getVideoCover();
    }

    /**
     * Read separately from getVideoWidth. A size computed from both values mixes two objects if
     * the delegate changes between the reads.
     */
    @Override
    public int getVideoHeight() {
        if (feedModel == null) {
            return super.getVideoHeight();
        }
        return feedModel.getVideoHeight();
    }

    @Override
    public String getVideoUrl() {
        if (feedModel == null) {
            return super.getVideoUrl();
        }
        return feedModel.getVideoUrl();
    }

    @Override
    public int getVideoWidth() {
        if (feedModel == null) {
            return super.getVideoWidth();
        }
        return feedModel.getVideoWidth();
    }

    /**
     * Reflects the lyric flag of the active target. It is set through setHasLrc on the same
     * object.
     */
    @Override
    public boolean isHasLrc() {
        if (feedModel == null) {
            return super.isHasLrc();
        }
        return feedModel.isHasLrc();
    }

    /**
     * Answers from the same target that setHeatPending writes to, as long as the delegate is
     * unchanged.
     */
    @Override
    public boolean isHeatPending() {
        if (feedModel == null) {
            return super.isHeatPending();
        }
        return feedModel.isHeatPending();
    }

    /**
     * With a delegate set, the comparison is decided by the delegate's isSameSong. obj is passed
     * through unchanged, null included, so the proxy applies no rule of its own when comparing
     * songs.
     */
    @Override
    public boolean isSameSong(@Nullable Object obj) {
        if (feedModel == null) {
            return super.isSameSong(obj);
        }
        return feedModel.isSameSong(obj);
    }

}
