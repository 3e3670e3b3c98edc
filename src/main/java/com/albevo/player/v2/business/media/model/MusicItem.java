/*
 * Holds one feed or player entry as a Java-serializable bean: server fields such as type, code,
 * urls, covers, counts and ad data sit beside transient runtime state such as player status,
 * download flags, the cached remote url and the lyrics cache key. Most members read or write a
 * single field, and many getters near the end forward to another getter under a second name. The
 * derived methods combine fields: playability from expiry, type and local file presence, a play
 * range gated by PlayRangeConfig, a playable url with a cached-list fallback, gallery url
 * splitting and song identity by code. After deserialization, transient fields hold null, false or
 * zero, whatever their initializers say.
 */
package com.albevo.player.v2.business.media.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.player.v2.business.h5.modelv3.AdRewardModel;
import com.albevo.player.v2.business.h5.modelv3.FeedCategoryAdModel;
import com.albevo.player.v2.business.lyrics.model.LyricsResult;
import media.player.PlayerEvent;
import playrange.PlayRangeConfig;
import util.ListUtils;
import util.StringUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Instances travel through Java serialization, so every non-transient field's value must itself be
 * serializable, and transient fields must be rebuilt by whoever reads an item back.
 */
public class MusicItem implements Serializable {
    /**
     * Pinned so that already serialized items stay readable; changing this value makes reading
     * older data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 703476848517745072L;
    private String type;
    private String code;
    private String title;
    private String description;
    private String label;
    private String labelColor;
    private String labelBgColor;
    private String accompanyUrl;
    private String videoCover;
    // 匹配视频列表
    private String matchVideoStr;
    /**
     * Only matchVideoStr is serialized; this parsed list is transient and is null on a
     * deserialized item until setMatchVideos is called again.
     */
    private transient List<String> matchVideos;
    // 匹配视频封面列表
    private String matchVideoCoverStr;

    /**
     * Package-private, like picture and link, so code in this package can set it without going
     * through setTaskType.
     */
    String taskType;

    /**
     * Transient twin of matchVideoCoverStr; hasMatchVideoCovers compares its size against
     * matchVideos, so both lists should be filled together.
     */
    private transient List<String> matchVideoCovers;
    private int videoWidth;
    private int videoHeight;
    private String videoUrl;
    private String abTest;
    private long startPlayTime;
    private String commentCount;
    private String singer;
    private String url;
    /**
     * Starts as an empty string rather than null, so a new item returns "" from getLrcUrl until a
     * value is set.
     */
    private String lrcUrl = "";
    /**
     * Same empty-string start as lrcUrl; setLrcWord can still replace it with null.
     */
    private String lrcWord = "";
    private String lrcCreateTime;
    private String avatarPendant;
    /**
     * An int code stored and returned unchanged; nothing here interprets its values.
     */
    private int lrcStatus;
    /**
     * Runtime-only lyrics cache key, dropped on serialization, so a deserialized item needs it set
     * again before getLrcWithCacheKey returns anything.
     */
    private transient LyricsResult.CacheKey LrcWithCacheKey;

    private String optimizeCover;

    /**
     * Fallback address used by getPlayableUrl when a cached-list item's local file is gone;
     * transient, so it is null after deserialization.
     */
    private transient String cachedRemoteUrl;

    private String kuyinyueUrl;
    private String userID;
    private String userName;
    private String userAvatar;
    private int userAge;
    private String userCity;

    private String kuyinyueVideoUrl;

    /**
     * Package-private cover field returned by both getPicture and getCoverUrl.
     */
    String picture;

    /**
     * 歌曲状态
     */
    private transient PlayerEvent status = PlayerEvent.COMPLETE;

    private String heatCountText;


    private String downloadCount;

    private String shareTitle;
    private String shareDescription;
    private String shareImage;
    private String shareUrl;

    /**
     * Serialized int length from the item data, kept apart from playerDuration, which is the
     * transient long value the player reports.
     */
    private int duration;
    /**
     * Runtime length from the player, zero on a new or deserialized item until setPlayerDuration
     * runs.
     */
    private transient long playerDuration;
    /**
     * 关联的信息流卡片
     */
    private FeedCategoryAdModel feedCategoryAdModel;
    private boolean hasLrc;
    private transient boolean isMaster;

    private String galleryUrls;
    /**
     * 是否展示图集
     */
    private boolean isOpenGallery;

    private String publishTime;
    private long likeTime;
    /**
     * 点赞数
     */
    private String likeCount;
    /**
     * 是否点赞
     */
    private boolean isLiked;
    /**
     * Transient per-list flag; a deserialized item reports false from isPlayed.
     */
    private transient boolean played;
    private boolean isFollowed;

    private String recommendStar;

    private String recommendTimes;

    private String recommendTitle;

    private String recommendReason;

    /**
     * Stored as given, so the caller's list is shared rather than copied.
     */
    private List<String> recommendAvatars;

    private String recommendTotalStar;

    /**
     * 性别，是否是男
     */
    private boolean isMale;
    private boolean isLocal;
    // 草稿箱
    private boolean draftBox;

    private String sourceType;
    private String sourceDesc;
    private String sourceLink;
    /**
     * 原创音乐名
     */
    private String originalMusicName;

    private String musicianLevel;

    private String musicalNoteNumRank;
    private String musicalNoteNumWeekRank;
    private String musicalNoteNumMonthRank;
    private String musicalNoteNumStr;
    private int expireReason;
    private String musicalRankLabel;

    private String radioCover;
    private String itemSource;

    /**
     * The gradual and fade values are stored and returned without any unit conversion or range
     * check.
     */
    private int gradualFrequency;

    private int fadeInTime;

    private int fadeOutTime;

    private String playCount;

    private boolean newWork;

    private boolean openMV;

    // 推荐理由
    private List<String> userRecommendReasons;

    private String djMusicInfoUrl;

    private String contentType;

    private String createTogetherAtlas;

    String link;
    /**
     * An int flag, separate from the boolean isTop read by isTop and isLikeWork.
     */
    private int playlistIsTop;

    private String liveRoomInfo;
    private boolean isTop;

    /**
     * Transient index; zero after deserialization, which points at the first match video when that
     * list exists.
     */
    private transient int defaultMatchVideoIndex;

    private String wallpaperCover;
    private String wallpaperUrl;

    private int musicAuditionStartTime;
    // 文案
    private String buttonText;
    private String bannerUrl;
    // bannerUrl的跳转url
    private String bannerJumpUrl;
    /**
     * Raw stored values; callers should read them through getPlayEndTime and getPlayStartTime,
     * which apply the play range switch.
     */
    private int playEndTime;
    private int playStartTime;
    // 弹幕
    private transient boolean danmuModelReady = false;

    /**
     * Serialized, unlike the download flags below, so an audition mark survives writing and
     * reading the item.
     */
    private boolean isAuditioned = false;


    private boolean isOffline;

    private boolean isFakeReco;

    /**
     * Both download flags are transient and reset to false when an item is deserialized.
     */
    private transient boolean isDownloaded;

    private transient boolean isDownloading;


    /**
     * Status can be null after deserialization or after setStatus(null), so a null event counts as
     * not pending instead of throwing.
     */
    public boolean isStatusPending() {
        PlayerEvent event = getStatus();
        return event != null && event.isPending();
    }

    public boolean isDrawOrTask() {
        // Matches only these two exact type strings; isUnplayable builds on this check.
        return StringUtils.equals(type, "music_draw") || StringUtils.equals(type, "task");
    }

    /**
     * The same item kinds that PlayListController.isSkippable skips with no extra strategy.
     */
    public boolean isUnplayable() {
        // Short-circuits left to right, so the cheap isExpire flag is read before
        // isLocalFileMissing touches the file system, and the type comparisons run last.
        return isExpire || isLocalFileMissing() || isDrawOrTask()
                || StringUtils.equals(type, "video_draw") || StringUtils.equals(type, "live_card");
    }

    public void setMusicalNoteNumStr(String musicalNoteNumStr) {
        // Normalizes empty input to "0" so display code always gets a count; for example "" is
        // stored as "0" while "12" is kept as "12".
        this.musicalNoteNumStr = StringUtils.isEmpty(musicalNoteNumStr) ? "0" : musicalNoteNumStr;
    }

    // a positive end time only applies while the play range switch is on
    public int getPlayEndTime() {
        // Zero and negative values pass through untouched whatever the switch says, so -1 stays
        // -1.
        if (playEndTime <= 0) {
            return playEndTime;
        }
        // PlayRangeConfig is read on every call, so flipping the switch changes the result without
        // touching the item; for example a stored 90 returns 90 while enabled and 0 while
        // disabled.
        return PlayRangeConfig.isEnabled() ? playEndTime : 0;
    }

    // a positive start time only applies while the play range switch is on
    public int getPlayStartTime() {
        // Same rule as getPlayEndTime: a non-positive start is returned as stored.
        if (playStartTime <= 0) {
            return playStartTime;
        }
        // A stored start of 15 reads as 15 with the switch on and 0 with it off, so playback then
        // starts from the beginning.
        return PlayRangeConfig.isEnabled() ? playStartTime : 0;
    }

    // true when there are match videos and each has a cover
    public boolean hasMatchVideoCovers() {
        // Only the counts are compared, not the contents, so a null entry in either list still
        // counts toward its size.
        int videoCount = ListUtils.size(matchVideos);
        int coverCount = ListUtils.size(matchVideoCovers);
        // For example 3 videos and 3 covers give true, 3 and 2 give false, and 0 and 0 give false
        // because an empty pair is rejected by the second test.
        return videoCount == coverCount && videoCount != 0;
    }

    public String getPlayableUrl() {
        // Defaults to the stored url; the fallback below applies only to items flagged as coming
        // from a cached list.
        String playableUrl = url;
        // The url is treated as a local path and checked on disk on each call; when
        // isFromCachedList is true, url must be non-null because new File(null) throws
        // NullPointerException.
        if (isFromCachedList() && !new File(playableUrl).exists()) {
            // Swaps in the remote address when the cached file is gone; this can still be null if
            // setCachedRemoteUrl was never called.
            playableUrl = getCachedRemoteUrl();
        }
        return playableUrl;
    }

    public boolean isHotComment() {
        // An empty count is never hot, which keeps the parse below from running on blank text.
        if (StringUtils.isEmpty(commentCount)) {
            return false;
        }
        // The threshold is strictly above 100, so "100" gives false and "101" gives true; if
        // StringUtils.parseInt falls back to its Integer.MAX_VALUE argument, the item counts as
        // hot.
        return StringUtils.parseInt(commentCount, Integer.MAX_VALUE) > 100;
    }

    public boolean isRestrictedSource() {
        // The constant is on the left, so a null sourceType gives false instead of throwing.
        return "18".equals(sourceType);
    }


    /**
     * Serialized expiry flag, read first by isUnplayable.
     */
    private boolean isExpire;

    public void setExpire(boolean expire) {
        isExpire = expire;
    }

    public boolean isExpire() {
        return isExpire;
    }

    public String getCreateTogetherAtlas() {
        return createTogetherAtlas;
    }

    public String getDjMusicInfoUrl() {
        return djMusicInfoUrl;
    }

    public boolean isNewWork() {
        return newWork;
    }

    public void setNewWork(boolean newWork) {
        this.newWork = newWork;
    }

    public List<String> getUserRecommendReasons() {
        return userRecommendReasons;
    }

    public void setUserRecommendReasons(List<String> userRecommendReasons) {
        this.userRecommendReasons = userRecommendReasons;
    }

    public boolean isOpenMV() {
        return openMV;
    }

    public String getFeedCover() {
        return feedCover;
    }

    /** The cover to show: the feed cover, else the default cover. */
    public String coverUrl() {
        // An empty feedCover falls through as well as a null one, so "" yields defaultCover, which
        // may itself be null or empty.
        return StringUtils.isNotEmpty(feedCover) ? feedCover : defaultCover;
    }

    /** Whether this song was played in the current list; the player marks it. */
    public boolean isPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }

    public void setFeedCover(String feedCover) {
        this.feedCover = feedCover;
    }

    public String getRecommendTimes() {
        return recommendTimes;
    }

    public void setRecommendTimes(String recommendTimes) {
        this.recommendTimes = recommendTimes;
    }

    /**
     * Preferred over defaultCover by coverUrl whenever it is non-empty.
     */
    private String feedCover;

    public boolean isMaster() {
        return isMaster;
    }

    public void setOpenMV(boolean openMV) {
        this.openMV = openMV;
    }

    public void setGradualFrequency(int gradualFrequency) {
        this.gradualFrequency = gradualFrequency;
    }

    public void setPlaylistIsTop(int playlistIsTop) {
        this.playlistIsTop = playlistIsTop;
    }

    public int getGradualFrequency() {
        return gradualFrequency;
    }

    public int getPlaylistIsTop() {
        return playlistIsTop;
    }

    /**
     * The NonNull promise holds only while callers of setFootButtons pass a non-null list; the
     * field starts as an empty ArrayList.
     */
    @NonNull
    public List<String> getFootButtons() {
        // Returns the live list, so changes made by the caller show up in this item.
        return footButtons;
    }

    public String getRecommendTitle() {
        return recommendTitle;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    /**
     * Starts empty so a freshly built item can be read without a null check.
     */
    private List<String> footButtons = new ArrayList<>();

    /**
     * Serialized with the item, so MenuItem2 entries must be serializable for writing to succeed.
     */
    private List<MenuItem2> footButtonsV2 = new ArrayList<>();

    public List<MenuItem2> getFootButtonsV2() {
        return footButtonsV2;
    }

    /**
     * A stored flag read by isMoreEnabled; it is separate from hasMoreMenu, which derives its
     * answer from footButtonsV2, so the two can disagree.
     */
    private boolean moreEnabled;
    private String overlayText;

    public boolean isMoreEnabled() {
        return moreEnabled;
    }

    public String overlayText() {
        return overlayText;
    }

    // The more menu is on when footButtonsV2 holds a shown "more" item.
    public boolean hasMoreMenu() {
        // setFootButtonsV2 can store null, so a null list means no more menu rather than an
        // exception.
        if (footButtonsV2 == null) return false;
        for (MenuItem2 item : footButtonsV2) {
            // Null entries are skipped, the item must be shown, and the key must equal "more"
            // exactly; the first such item ends the scan.
            if (item != null && item.isShow() && "more".equals(item.getKey())) return true;
        }
        return false;
    }

    // Draft-box items can have their title edited before they are published.
    public boolean isTitleEditable() {
        // Delegates entirely to the draft-box flag, so setDraftBox controls editability.
        return isDraftBox();
    }

    public void setFootButtonsV2(List<MenuItem2> footButtonsV2) {
        this.footButtonsV2 = footButtonsV2;
    }

    public String getRecommendTotalStar() {
        return recommendTotalStar;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public boolean isHasLrc() {
        return hasLrc;
    }

    public String getRadioCover() {
        return radioCover;
    }

    public boolean isOpenGallery() {
        return isOpenGallery;
    }

    public void setRadioCover(String radioCover) {
        this.radioCover = radioCover;
    }

    public void setHasLrc(boolean hasLrc) {
        this.hasLrc = hasLrc;
    }

    private String subtitle;

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getGalleryUrls() {
        return galleryUrls;
    }

    /**
     * The first of the "|"-separated gallery URLs (as PictureGalleryView splits them), or null.
     */
    public String getGalleryUrlsFirst() {
        // The pipe is escaped because split takes a regex and a bare "|" would split between every
        // character; "a.jpg|b.jpg" gives "a.jpg", while "|b.jpg" gives an empty first element.
        return StringUtils.isEmpty(galleryUrls) ? null : galleryUrls.split("\\|")[0];
    }

    public List<String> getAtlasPictureList() {
        // Builds a new fixed-size list on each call, so add and remove throw
        // UnsupportedOperationException; trailing empty parts are dropped by split, so "a|b|"
        // gives two entries, and empty input gives null rather than an empty list.
        return StringUtils.isEmpty(galleryUrls) ? null : java.util.Arrays.asList(galleryUrls.split("\\|"));
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setHeatCountText(String heatCountText) {
        this.heatCountText = heatCountText;
    }

    public void setRecommendAvatars(List<String> recommendAvatars) {
        this.recommendAvatars = recommendAvatars;
    }

    public String getShareImage() {
        return shareImage;
    }

    /**
     * Transient; reset to false on deserialization.
     */
    private transient boolean isHeatPending;

    public void setHeatPending(boolean heatPending) {
        isHeatPending = heatPending;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getHotTitle() {
        return hotTitle;
    }

    public void setHotTitle(String hotTitle) {
        this.hotTitle = hotTitle;
    }

    public void setRecommendStar(String recommendStar) {
        this.recommendStar = recommendStar;
    }

    public String getHeatCountText() {
        return heatCountText;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * Transient recycle mark; a deserialized item reports false.
     */
    private transient boolean isRecycled;

    public boolean isRecycled() {
        return isRecycled;
    }

    public void setItemSource(String itemSource) {
        this.itemSource = itemSource;
    }

    public void setRecommendTag(String recommendTag) {
        this.recommendTag = recommendTag;
    }

    public String getItemSource() {
        return itemSource;
    }

    public String getSinger() {
        return singer;
    }

    public String getSourceDesc() {
        return sourceDesc;
    }

    public boolean isSearch() {
        return isSearch;
    }

    public String getKuyinyueVideoUrl() {
        return kuyinyueVideoUrl;
    }

    public void setKuyinyueVideoUrl(String kuyinyueVideoUrl) {
        this.kuyinyueVideoUrl = kuyinyueVideoUrl;
    }

    /**
     * Set through setSearch and read by isSearch; it is serialized with the item.
     */
    private boolean isSearch;
    private String recommendTag;
    /**
     * An int group key returned as stored by getGroupId.
     */
    private int groupId;

    private String hotTitle;

    public void setKuyinyueUrl(String kuyinyueUrl) {
        this.kuyinyueUrl = kuyinyueUrl;
    }

    private String tag;

    private String tagIds;

    public void setRecommendTitle(String recommendTitle) {
        this.recommendTitle = recommendTitle;
    }

    public String getKuyinyueUrl() {
        return kuyinyueUrl;
    }

    public String getSourceLink() {
        return sourceLink;
    }

    /** Whether the song names a source to open (its source link). */
    public boolean hasSource() {
        // True for any non-empty sourceLink; sourceType and sourceDesc play no part in this check.
        return StringUtils.isNotEmpty(sourceLink);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRecommendTotalStar(String recommendTotalStar) {
        this.recommendTotalStar = recommendTotalStar;
    }

    public String getSourceType() {
        return sourceType;
    }

    public boolean isTop() {
        return this.isTop;
    }

    public void setLabelBgColor(String labelBgColor) {
        this.labelBgColor = labelBgColor;
    }

    public void setRecycled(boolean recycled) {
        isRecycled = recycled;
    }

    public String getLabelBgColor() {
        return labelBgColor;
    }

    public boolean isUserRecommendMusic() {
        return userRecommendMusic;
    }

    public void setLabelColor(String labelColor) {
        this.labelColor = labelColor;
    }

    public void setSearch(boolean search) {
        isSearch = search;
    }

    public String getLabelColor() {
        return labelColor;
    }

    /**
     * May return null, as noted on the status field; prefer isStatusPending or isStatusDone when a
     * null check is wanted.
     */
    public PlayerEvent getStatus() {
        return status;
    }

    public void setAbTest(String abTest) {
        this.abTest = abTest;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getTag() {
        return tag;
    }

    public void setAccompanyUrl(String accompanyUrl) {
        this.accompanyUrl = accompanyUrl;
    }

    public void setLikeTime(long likeTime) {
        this.likeTime = likeTime;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public long getLikeTime() {
        return likeTime;
    }

    public String getTagIds() {
        return tagIds;
    }

    /**
     * The ad holder is transient, so isAd turns false on a deserialized item even though adId and
     * adType survive.
     */
    public void setAd(ContentHolder ad) {
        this.ad = ad;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getLink() {
        return link;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setAdGroupId(int adGroupId) {
        this.adGroupId = adGroupId;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getLiveRoomInfo() {
        return liveRoomInfo;
    }

    public String getType() {
        return type;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setLiveRoomInfo(String liveRoomInfo) {
        this.liveRoomInfo = liveRoomInfo;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getUrl() {
        return url;
    }

    /** Same as getUrl. */
    public String getMusicUrl() {
        // Returns the raw url, not getPlayableUrl, so the cached-list fallback is not applied
        // here.
        return getUrl();
    }

    public void setAdRewardModel(AdRewardModel adRewardModel) {
        this.adRewardModel = adRewardModel;
    }

    public void setLoadedAdId(String loadedAdId) {
        this.loadedAdId = loadedAdId;
    }

    public void setSourceDesc(String sourceDesc) {
        this.sourceDesc = sourceDesc;
    }

    public String getLoadedAdId() {
        return loadedAdId;
    }

    public String getLoadedAdSource() {
        return loadedAdSource;
    }

    public int getUserAge() {
        return userAge;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setLoadedAdSource(String loadedAdSource) {
        this.loadedAdSource = loadedAdSource;
    }

    public void setSourceLink(String sourceLink) {
        this.sourceLink = sourceLink;
    }

    public String getLrcCreateTime() {
        return lrcCreateTime;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setLoadingAd(boolean loadingAd) {
        this.loadingAd = loadingAd;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public int getLrcStatus() {
        return lrcStatus;
    }

    public String getUserCity() {
        return userCity;
    }

    public void setAuditioned(boolean auditioned) {
        isAuditioned = auditioned;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public void setStartPlayTime(long startPlayTime) {
        this.startPlayTime = startPlayTime;
    }

    public long getStartPlayTime() {
        return startPlayTime;
    }

    public String getLrcUrl() {
        return lrcUrl;
    }

    public String getUserID() {
        return userID;
    }

    /**
     * Stores the given value as the avatar pendant, whatever the parameter is called.
     */
    public void setAvatarPendant(String iconPoint) {
        this.avatarPendant = iconPoint;
    }

    public void setLrcCreateTime(String lrcCreateTime) {
        this.lrcCreateTime = lrcCreateTime;
    }

    /**
     * Accepts null, which the status checks above treat as neither pending nor done.
     */
    public void setStatus(PlayerEvent status) {
        this.status = status;
    }

    public LyricsResult.CacheKey getLrcWithCacheKey() {
        return LrcWithCacheKey;
    }

    public String getUserName() {
        return userName;
    }

    public void setBannerJumpUrl(String bannerJumpUrl) {
        this.bannerJumpUrl = bannerJumpUrl;
    }

    public void setLrcStatus(int lrcStatus) {
        this.lrcStatus = lrcStatus;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getLrcWord() {
        return lrcWord;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setLrcUrl(String lrcUrl) {
        this.lrcUrl = lrcUrl;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public String getMatchVideoCoverStr() {
        return matchVideoCoverStr;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setLrcWithCacheKey(LyricsResult.CacheKey lrcWithCacheKey) {
        // Sets the transient lyrics cache key described at its field.
        this.LrcWithCacheKey = lrcWithCacheKey;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public List<String> getMatchVideoCovers() {
        return matchVideoCovers;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /**
     * Should be set before getPlayableUrl is asked for a cached-list item whose local file may be
     * gone.
     */
    public void setCachedRemoteUrl(String cachedRemoteUrl) {
        this.cachedRemoteUrl = cachedRemoteUrl;
    }

    public void setLrcWord(String lrcWord) {
        this.lrcWord = lrcWord;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAbTest() {
        return abTest;
    }

    public String getMatchVideoStr() {
        return matchVideoStr;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMale(boolean male) {
        isMale = male;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public String getAccompanyUrl() {
        return accompanyUrl;
    }

    public List<String> getMatchVideos() {
        return matchVideos;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setMaster(boolean master) {
        isMaster = master;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ContentHolder getAd() {
        return ad;
    }

    /** An ad item carries its ad content. */
    public boolean isAd() {
        // Depends only on the transient ad holder, not on adId or adType.
        return getAd() != null;
    }

    /** A live item carries the room it opens. */
    public boolean isLive() {
        // A null or empty liveRoomInfo means not live; the getter is called twice and returns the
        // same field each time.
        return getLiveRoomInfo() != null && !getLiveRoomInfo().isEmpty();
    }

    /** Set on the songs a follow-listen room plays. */
    private boolean followListen;

    public boolean isFollowListen() {
        return followListen;
    }

    public void setFollowListen(boolean followListen) {
        this.followListen = followListen;
    }

    public String getMedalIcon() {
        return medalIcon;
    }

    public String getWallpaperCover() {
        return wallpaperCover;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setMatchVideoCoverStr(String matchVideoCoverStr) {
        this.matchVideoCoverStr = matchVideoCoverStr;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAdGroupId() {
        return adGroupId;
    }

    public String getMedalIcons() {
        return medalIcons;
    }

    public String getWallpaperUrl() {
        return wallpaperUrl;
    }

    public void setCreateTogetherAtlas(String createTogetherAtlas) {
        this.createTogetherAtlas = createTogetherAtlas;
    }

    public void setMatchVideoCovers(List<String> matchVideoCovers) {
        this.matchVideoCovers = matchVideoCovers;
    }

    public void setUserAge(int userAge) {
        this.userAge = userAge;
    }

    public String getAdId() {
        return adId;
    }

    public int getMusicAuditionStartTime() {
        return musicAuditionStartTime;
    }

    public int getWantListenNum() {
        return wantListenNum;
    }

    public void setDanmuModelReady(boolean danmuModelReady) {
        this.danmuModelReady = danmuModelReady;
    }

    public void setMatchVideoStr(String matchVideoStr) {
        this.matchVideoStr = matchVideoStr;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public AdRewardModel getAdRewardModel() {
        return adRewardModel;
    }

    public String getMusicalNoteNumMonthRank() {
        return musicalNoteNumMonthRank;
    }

    /**
     * Any non-empty videoUrl counts; the url itself is not checked.
     */
    public boolean hasVideoUrl() {
        return StringUtils.isNotEmpty(videoUrl);
    }

    public void setDefaultCover(String defaultCover) {
        this.defaultCover = defaultCover;
    }

    public void setMatchVideos(List<String> matchVideos) {
        this.matchVideos = matchVideos;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getMusicalNoteNumRank() {
        return musicalNoteNumRank;
    }

    public void setDefaultMatchVideoIndex(int defaultMatchVideoIndex) {
        this.defaultMatchVideoIndex = defaultMatchVideoIndex;
    }

    public void setMedalIcon(String medalIcon) {
        this.medalIcon = medalIcon;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getDescription() {
        return description;
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }

    public String getAdType() {
        return adType;
    }

    public String getMusicalNoteNumStr() {
        return musicalNoteNumStr;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMedalIcons(String medalIcons) {
        this.medalIcons = medalIcons;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatarPendant() {
        return avatarPendant;
    }

    public String getMusicalNoteNumWeekRank() {
        return musicalNoteNumWeekRank;
    }

    public boolean isAuditioned() {
        return isAuditioned;
    }

    public void setDjMusicInfoUrl(String djMusicInfoUrl) {
        this.djMusicInfoUrl = djMusicInfoUrl;
    }

    public void setMusicAuditionStartTime(int musicAuditionStartTime) {
        this.musicAuditionStartTime = musicAuditionStartTime;
    }

    public void setUserRecommendMusic(boolean userRecommendMusic) {
        this.userRecommendMusic = userRecommendMusic;
    }

    public String getBannerJumpUrl() {
        return bannerJumpUrl;
    }

    public String getMusicalRankLabel() {
        return musicalRankLabel;
    }

    public boolean isDanmuModelReady() {
        return danmuModelReady;
    }

    public void setDownloadCount(String downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setMusicalNoteNumMonthRank(String musicalNoteNumMonthRank) {
        this.musicalNoteNumMonthRank = musicalNoteNumMonthRank;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getMusicianLevel() {
        return musicianLevel;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public void setMusicalNoteNumRank(String musicalNoteNumRank) {
        this.musicalNoteNumRank = musicalNoteNumRank;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getOptimizeCover() {
        return optimizeCover;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public String getCachedRemoteUrl() {
        return cachedRemoteUrl;
    }

    public String getOriginalMusicName() {
        return originalMusicName;
    }

    public boolean isDraftBox() {
        return draftBox;
    }

    public void setDraftBox(boolean draftBox) {
        this.draftBox = draftBox;
    }

    public void setMusicalNoteNumWeekRank(String musicalNoteNumWeekRank) {
        this.musicalNoteNumWeekRank = musicalNoteNumWeekRank;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCode() {
        return code;
    }

    public String getPicture() {
        return picture;
    }

    /** Same as getPicture. */
    public String getCoverUrl() {
        return getPicture();
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setMusicalRankLabel(String musicalRankLabel) {
        this.musicalRankLabel = musicalRankLabel;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getPlayCount() {
        return playCount;
    }

    public boolean isFakeReco() {
        return isFakeReco;
    }

    public void setMusicianLevel(String musicianLevel) {
        this.musicianLevel = musicianLevel;
    }

    public void setWallpaperCover(String wallpaperCover) {
        this.wallpaperCover = wallpaperCover;
    }

    public String getContentType() {
        return contentType;
    }

    public boolean isLocalFileMissing() {
        // Only local items are checked, and any url starting with "http", including "https", is
        // treated as remote and never missing; for example a local item with url "/sdcard/a.mp3"
        // whose file is absent gives true, and a local item must have a non-null url or startsWith
        // throws.
        return isLocal() && !getUrl().startsWith("http") && !new File(getUrl()).exists();
    }

    public void setExpireReason(int expireReason) {
        this.expireReason = expireReason;
    }

    public void setWallpaperUrl(String wallpaperUrl) {
        this.wallpaperUrl = wallpaperUrl;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFadeInTime(int fadeInTime) {
        this.fadeInTime = fadeInTime;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    public void setWantListenNum(int wantListenNum) {
        this.wantListenNum = wantListenNum;
    }

    public String getDefaultCover() {
        return defaultCover;
    }

    public long getPlayerDuration() {
        return playerDuration;
    }

    /**
     * Transient, so a deserialized item returns false here and getPlayableUrl then hands back the
     * stored url directly.
     */
    public boolean isFromCachedList() {
        return isFromCachedList;
    }

    public void setFadeOutTime(int fadeOutTime) {
        this.fadeOutTime = fadeOutTime;
    }

    public void setOpenGallery(boolean openGallery) {
        isOpenGallery = openGallery;
    }

    public int getDefaultMatchVideoIndex() {
        return defaultMatchVideoIndex;
    }

    public void setFakeReco(boolean fakeReco) {
        isFakeReco = fakeReco;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setFeedCategoryAdModel(FeedCategoryAdModel feedCategoryAdModel) {
        this.feedCategoryAdModel = feedCategoryAdModel;
    }

    public void setOptimizeCover(String optimizeCover) {
        this.optimizeCover = optimizeCover;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public boolean isHeatPending() {
        return isHeatPending;
    }

    public void setOriginalMusicName(String originalMusicName) {
        this.originalMusicName = originalMusicName;
    }

    public int getDuration() {
        return duration;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getExpireReason() {
        return expireReason;
    }

    public List<String> getRecommendAvatars() {
        return recommendAvatars;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setFootButtons(List<String> menuList) {
        // Stores the given list as is, so passing null breaks the NonNull promise of
        // getFootButtons.
        this.footButtons = menuList;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public int getFadeInTime() {
        return fadeInTime;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public boolean isLoadingAd() {
        return loadingAd;
    }

    public void setPlayEndTime(int playEndTime) {
        // Stored raw; the play range switch is applied only when reading through getPlayEndTime.
        this.playEndTime = playEndTime;
    }

    public int getFadeOutTime() {
        return fadeOutTime;
    }

    public String getRecommendStar() {
        return recommendStar;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setFromCachedList(boolean fromCachedList) {
        // Turns on the existence check and remote fallback in getPlayableUrl.
        isFromCachedList = fromCachedList;
    }

    public void setPlayStartTime(int playStartTime) {
        // Stored raw, with the same read-time rule as setPlayEndTime.
        this.playStartTime = playStartTime;
    }

    public FeedCategoryAdModel getFeedCategoryAdModel() {
        return feedCategoryAdModel;
    }

    public String getRecommendTag() {
        return recommendTag;
    }

    public boolean isMale() {
        return isMale;
    }

    public void setGalleryUrls(String galleryUrls) {
        this.galleryUrls = galleryUrls;
    }

    public void setPlayerDuration(long playerDuration) {
        this.playerDuration = playerDuration;
    }

    /**
     * Runtime ad state: the holder, the loaded ad id and source, and the loading flag are
     * transient and vanish on serialization, while the ad id, group, source, type and reward model
     * below are kept.
     */
    private transient ContentHolder ad;
    private String adId;
    private int adGroupId;
    private String adSource;
    private transient String loadedAdSource;
    private String adType;
    /**
     * Serialized, so when non-null AdRewardModel must be serializable as well.
     */
    private AdRewardModel adRewardModel;
    private transient String loadedAdId;
    private transient boolean loadingAd;

    /**
     * Fallback cover used by coverUrl when feedCover is empty.
     */
    private String defaultCover;

    private transient boolean isFromCachedList;

    private boolean userRecommendMusic;

    public boolean isStatusDone() {
        // Null-safe in the same way as isStatusPending, so a missing status counts as not done.
        PlayerEvent event = getStatus();
        return event != null && event.isDone();
    }

    private String medalIcons;

    private String medalIcon;

    // 本地相关逻辑的字段
    public boolean isSameSong(@Nullable Object o) {
        // Null is never the same song.
        if (o == null) {
            return false;
        }
        if (o instanceof MusicItem) {
            MusicItem mi = (MusicItem) o;
            // An item with an empty code never matches, even when this item's code is empty too.
            if (StringUtils.isEmpty(mi.getCode())) {
                return false;
            }
            // Identity is the code alone; titles, urls and types are ignored, so two entries with
            // the same code count as one song.
            return StringUtils.equals(this.getCode(), mi.getCode());
        }

        if (o instanceof FeedItemWrapper) {
            // The wrapper must return a non-null model, or the code read below throws
            // NullPointerException.
            MusicItem feed = ((FeedItemWrapper) o).getFeedModel();
            // Applies the same empty-code rule to the wrapped model as to a bare MusicItem.
            if (StringUtils.isEmpty(feed.getCode())) {
                return false;
            }
            return StringUtils.equals(this.getCode(), feed.getCode());
        }

        // Any other type, such as a String holding a code, is never treated as the same song.
        return false;
    }

    private int wantListenNum;


    /**
     * Returns the same value as getCode under the name some callers use.
     */
    public String getMusicCode() {
        return getCode();
    }

    /** The music id travels under abTest. */
    public String getMusicId() {
        return getAbTest();
    }

    /** Bullet-comment count as text, lowered when the user deletes one of theirs. */
    private String danmuCount;

    public String getDanmuCount() {
        return danmuCount;
    }

    public void setDanmuCount(String danmuCount) {
        this.danmuCount = danmuCount;
    }

    /**
     * Reads the same userID field as getUserID and getMusicUserId.
     */
    public String getUserId() {
        return getUserID();
    }

    /**
     * Same as setStatus, so it also accepts null.
     */
    public void setPlayerEvent(PlayerEvent event) {
        setStatus(event);
    }

    public String getShareDesc() {
        return getShareDescription();
    }

    public FeedCategoryAdModel getCategoryAdModel() {
        return getFeedCategoryAdModel();
    }

    public AdRewardModel getRewardModel() {
        return getAdRewardModel();
    }

    /**
     * Returns likeTime, the value written by setLikeTime.
     */
    public long getTimestamp() {
        return getLikeTime();
    }

    /**
     * Returns the same type string as getType and getMediaType.
     */
    public String getItemType() {
        return getType();
    }

    /** "video" for a video item (the server's type; no mapper fills contentType). */
    public String getMediaType() {
        return getType();
    }

    // The share sheet reads these fields under the names below.
    public String getSource() {
        // Returns itemSource, not sourceType or sourceLink.
        return getItemSource();
    }

    public boolean isLikeWork() {
        // Reports the isTop flag, not isLiked.
        return isTop();
    }

    public String getMusicUserId() {
        // Returns userID, the same as getUserId.
        return getUserID();
    }

    public String getColorRingId() {
        // Returns the value stored through setKuyinyueUrl.
        return getKuyinyueUrl();
    }

    /**
     * Serialized flag read by isNoDownload; it is separate from the downloadable field further
     * down, so the two can disagree.
     */
    private boolean noDownload;

    public boolean isNoDownload() {
        return noDownload;
    }

    /** Read by the share sheet as "has a video" (the MV entry). */
    public boolean getOwnerId() {
        // True exactly when videoUrl is non-empty, since it only forwards to hasVideoUrl.
        return hasVideoUrl();
    }

    public String getHotText() {
        // Returns hotTitle under the name the share sheet reads.
        return getHotTitle();
    }

    public String getShareCover() {
        // Returns shareImage under the name the share sheet reads.
        return getShareImage();
    }

    /**
     * The feed slot of the filter card (view type 44) that shows this filter config.
     */
    public static app.model.SourceSlot fromFilterConfig(FeedFilterConfigModel model) {
        // Static and independent of any MusicItem; each call builds a new slot, and the model is
        // stored as given, null included.
        app.model.SourceSlot slot = new app.model.SourceSlot();
        slot.setSource(model);
        slot.setPosition(44);
        return slot;
    }

    // Fields read and written by MediaFeedMapper.
    private String userSignature;
    /**
     * The mapper fields below are plain storage with no defaults beyond Java's null, zero and
     * false, and no checks on what is set.
     */
    public String getUserSignature() { return userSignature; }
    public void setUserSignature(String userSignature) { this.userSignature = userSignature; }
    private String author;
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    private String songName;
    public String getSongName() { return songName; }
    public void setSongName(String songName) { this.songName = songName; }
    private String songId;
    public String getSongId() { return songId; }
    public void setSongId(String songId) { this.songId = songId; }
    private String category;
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    private String topic;
    public String getTopic() { return topic; }
    public void setTopic(String topic) { this.topic = topic; }
    private String genre;
    public String getGenre() { return genre; }
    public void setGenre(String genre) { this.genre = genre; }
    private String extra;
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
    private String rankDesc;
    public String getRankDesc() { return rankDesc; }
    public void setRankDesc(String rankDesc) { this.rankDesc = rankDesc; }
    private String accompanyId;
    public String getAccompanyId() { return accompanyId; }
    public void setAccompanyId(String accompanyId) { this.accompanyId = accompanyId; }
    private String accompanyName;
    public String getAccompanyName() { return accompanyName; }
    public void setAccompanyName(String accompanyName) { this.accompanyName = accompanyName; }
    private String background;
    public String getBackground() { return background; }
    public void setBackground(String background) { this.background = background; }
    private String tagIcon;
    public String getTagIcon() { return tagIcon; }
    public void setTagIcon(String tagIcon) { this.tagIcon = tagIcon; }
    private String themeColor;
    public String getThemeColor() { return themeColor; }
    public void setThemeColor(String themeColor) { this.themeColor = themeColor; }
    private String playerBg;
    public String getPlayerBg() { return playerBg; }
    public void setPlayerBg(String playerBg) { this.playerBg = playerBg; }
    private String jumpUrl;
    public String getJumpUrl() { return jumpUrl; }
    public void setJumpUrl(String jumpUrl) { this.jumpUrl = jumpUrl; }
    private String jumpText;
    public String getJumpText() { return jumpText; }
    public void setJumpText(String jumpText) { this.jumpText = jumpText; }
    private String playerStyle;
    public String getPlayerStyle() { return playerStyle; }
    public void setPlayerStyle(String playerStyle) { this.playerStyle = playerStyle; }
    private String albumId;
    public String getAlbumId() { return albumId; }
    public void setAlbumId(String albumId) { this.albumId = albumId; }
    private String lockText;
    public String getLockText() { return lockText; }
    public void setLockText(String lockText) { this.lockText = lockText; }
    private String commentHint;
    public String getCommentHint() { return commentHint; }
    public void setCommentHint(String commentHint) { this.commentHint = commentHint; }
    private String backgroundUrl;
    public String getBackgroundUrl() { return backgroundUrl; }
    public void setBackgroundUrl(String backgroundUrl) { this.backgroundUrl = backgroundUrl; }
    private String location;
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
    private String rankTitle;
    public String getRankTitle() { return rankTitle; }
    public void setRankTitle(String rankTitle) { this.rankTitle = rankTitle; }
    private String sheetId;
    public String getSheetId() { return sheetId; }
    public void setSheetId(String sheetId) { this.sheetId = sheetId; }
    private String sheetName;
    public String getSheetName() { return sheetName; }
    public void setSheetName(String sheetName) { this.sheetName = sheetName; }
    private String coverBlur;
    public String getCoverBlur() { return coverBlur; }
    public void setCoverBlur(String coverBlur) { this.coverBlur = coverBlur; }
    private String feedTag;
    public String getFeedTag() { return feedTag; }
    public void setFeedTag(String feedTag) { this.feedTag = feedTag; }
    private String feedTagColor;
    public String getFeedTagColor() { return feedTagColor; }
    public void setFeedTagColor(String feedTagColor) { this.feedTagColor = feedTagColor; }
    private String singerId;
    public String getSingerId() { return singerId; }
    public void setSingerId(String singerId) { this.singerId = singerId; }
    private String albumName;
    public String getAlbumName() { return albumName; }
    public void setAlbumName(String albumName) { this.albumName = albumName; }
    private String albumCover;
    public String getAlbumCover() { return albumCover; }
    public void setAlbumCover(String albumCover) { this.albumCover = albumCover; }
    private String thumbnail;
    public String getThumbnail() { return thumbnail; }
    public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }
    private String feedChannel;
    public String getFeedChannel() { return feedChannel; }
    public void setFeedChannel(String feedChannel) { this.feedChannel = feedChannel; }
    private String shareCount;
    public String getShareCount() { return shareCount; }
    public void setShareCount(String shareCount) { this.shareCount = shareCount; }
    private String collectCount;
    public String getCollectCount() { return collectCount; }
    public void setCollectCount(String collectCount) { this.collectCount = collectCount; }
    private String channel;
    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }
    /**
     * An int flag kept as given; nothing here maps its values to meanings.
     */
    private int userVip;
    public int getUserVip() { return userVip; }
    public void setUserVip(int userVip) { this.userVip = userVip; }
    /**
     * Stored and returned unchanged; no rule here ties it to lockText.
     */
    private int lockType;
    public int getLockType() { return lockType; }
    public void setLockType(int lockType) { this.lockType = lockType; }
    /**
     * Kept separately from the boolean playable further down, so the two can disagree.
     */
    private int playableType;
    public int getPlayableType() { return playableType; }
    public void setPlayableType(int playableType) { this.playableType = playableType; }
    private int dailyRank;
    public int getDailyRank() { return dailyRank; }
    public void setDailyRank(int dailyRank) { this.dailyRank = dailyRank; }
    private int weekRank;
    public int getWeekRank() { return weekRank; }
    public void setWeekRank(int weekRank) { this.weekRank = weekRank; }
    /**
     * The daily, week and total rank ints are independent of the musicalNoteNum rank strings
     * above.
     */
    private int totalRank;
    public int getTotalRank() { return totalRank; }
    public void setTotalRank(int totalRank) { this.totalRank = totalRank; }
    /**
     * Separate from duration and playerDuration; each length field keeps its own value.
     */
    private int musicLength;
    public int getMusicLength() { return musicLength; }
    public void setMusicLength(int musicLength) { this.musicLength = musicLength; }
    /**
     * Stored without any check against duration or musicLength.
     */
    private int videoDuration;
    public int getVideoDuration() { return videoDuration; }
    public void setVideoDuration(int videoDuration) { this.videoDuration = videoDuration; }
    private int commentEnabled;
    public int getCommentEnabled() { return commentEnabled; }
    public void setCommentEnabled(int commentEnabled) { this.commentEnabled = commentEnabled; }
    private int showType;
    public int getShowType() { return showType; }
    public void setShowType(int showType) { this.showType = showType; }
    private int style;
    public int getStyle() { return style; }
    public void setStyle(int style) { this.style = style; }
    private int hot;
    public int getHot() { return hot; }
    public void setHot(int hot) { this.hot = hot; }
    private int horizontal;
    public int getHorizontal() { return horizontal; }
    public void setHorizontal(int horizontal) { this.horizontal = horizontal; }
    /**
     * These booleans use get-prefixed getters rather than is-prefixed ones, which the JavaBeans
     * conventions also accept for boolean properties.
     */
    private boolean downloadable;
    public boolean getDownloadable() { return downloadable; }
    public void setDownloadable(boolean downloadable) { this.downloadable = downloadable; }
    /**
     * Stored on its own; isUnplayable does not read it.
     */
    private boolean unavailable;
    public boolean getUnavailable() { return unavailable; }
    public void setUnavailable(boolean unavailable) { this.unavailable = unavailable; }
    /**
     * Separate from isTop and playlistIsTop.
     */
    private boolean pinned;
    public boolean getPinned() { return pinned; }
    public void setPinned(boolean pinned) { this.pinned = pinned; }
    private boolean original;
    public boolean getOriginal() { return original; }
    public void setOriginal(boolean original) { this.original = original; }
    private boolean recommended;
    public boolean getRecommended() { return recommended; }
    public void setRecommended(boolean recommended) { this.recommended = recommended; }
    /**
     * Stored as given and not consulted by isUnplayable or getPlayableUrl.
     */
    private boolean playable;
    public boolean getPlayable() { return playable; }
    public void setPlayable(boolean playable) { this.playable = playable; }
    /**
     * The ad id strings are stored raw; nothing here splits them.
     */
    private String adIds;
    public String getAdIds() { return adIds; }
    public void setAdIds(String adIds) { this.adIds = adIds; }
    private String adTemplateFlags;
    public String getAdTemplateFlags() { return adTemplateFlags; }
    public void setAdTemplateFlags(String adTemplateFlags) { this.adTemplateFlags = adTemplateFlags; }
    private String adSlaveIds;
    public String getAdSlaveIds() { return adSlaveIds; }
    public void setAdSlaveIds(String adSlaveIds) { this.adSlaveIds = adSlaveIds; }
    /**
     * Kept separately from lrcStatus and hasLrc.
     */
    private String lrcType;
    public String getLrcType() { return lrcType; }
    public void setLrcType(String lrcType) { this.lrcType = lrcType; }
    private boolean highQuality;
    public boolean getHighQuality() { return highQuality; }
    public void setHighQuality(boolean highQuality) { this.highQuality = highQuality; }
    private String feedTagIcon;
    public String getFeedTagIcon() { return feedTagIcon; }
    public void setFeedTagIcon(String feedTagIcon) { this.feedTagIcon = feedTagIcon; }
    private String playCountText;
    public String getPlayCountText() { return playCountText; }
    public void setPlayCountText(String playCountText) { this.playCountText = playCountText; }
    /**
     * Distinct from userVip above; each keeps its own value.
     */
    private int vip;
    public int getVip() { return vip; }
    public void setVip(int vip) { this.vip = vip; }
    /**
     * Serialized, so when non-null, TagInfo entries must be serializable for writing this item to
     * succeed; the list is stored without copying.
     */
    private List<com.albevo.player.v2.repository.media.data.SongInfo.TagInfo> tags;
    public List<com.albevo.player.v2.repository.media.data.SongInfo.TagInfo> getTags() { return tags; }
    public void setTags(List<com.albevo.player.v2.repository.media.data.SongInfo.TagInfo> tags) { this.tags = tags; }
    /**
     * Plain serialized flag; nothing here links it to the download flags.
     */
    private boolean stored;
    public boolean getStored() { return stored; }
    public void setStored(boolean stored) { this.stored = stored; }

    // Fields read and written by MediaFeedMapper.
    private int feedStatus;
    /**
     * Stored as given; no rule here ties it to status or the play progress fields below.
     */
    public int getFeedStatus() { return feedStatus; }
    public void setFeedStatus(int feedStatus) { this.feedStatus = feedStatus; }
    private int playProgress;
    /**
     * Stored raw, with no range check against duration or playerDuration.
     */
    public int getPlayProgress() { return playProgress; }
    public void setPlayProgress(int playProgress) { this.playProgress = playProgress; }
    private boolean playFinished;
    /**
     * Kept apart from the transient played flag, and unlike it, this flag is serialized.
     */
    public boolean getPlayFinished() { return playFinished; }
    public void setPlayFinished(boolean playFinished) { this.playFinished = playFinished; }
    private int playStart;
    /**
     * Separate from playStartTime, so the play range switch does not apply to this value.
     */
    public int getPlayStart() { return playStart; }
    public void setPlayStart(int playStart) { this.playStart = playStart; }
}
