/*
 * Room entity for the cache_music table: one row per code, each non-static field a column of the
 * same name, reached through its getter and setter. String fields map to nullable TEXT columns;
 * int, long and boolean fields map to NOT NULL INTEGER columns, booleans as 0 or 1, so an unset
 * primitive reads back as 0 or false, never as absent. Accessors only return or store their field;
 * nothing derives, checks or links columns, so related ones agree only if callers keep them so.
 * Adding, removing or renaming a field changes the table, so Room needs a new database version and
 * migration or fails on open.
 */
package com.albevo.player.v2.repository.media.data;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.lanrenex.datasource.repository.db.configuration.DbConfigMarker;

/**
 * The table name is set here rather than taken from the class name, so renaming the class keeps
 * the same table, while changing this string changes the schema and needs a migration that carries
 * existing rows over.
 */
@Entity(tableName = "cache_music")
public class CacheMusic implements DbConfigMarker {


    /**
     * Static, so Room does not turn it into a column. When an instance goes through Java
     * serialization this value is compared with the one recorded in the stream, and changing it
     * makes older serialized copies fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = -513882711302106039L;


    @PrimaryKey
    @NonNull
    private String code;

    /**
     * This initializer affects only objects built in Java; a row read back by Room takes the
     * stored column value instead.
     */
    private int groupCode = 0;

    /**
     * musicCover, defaultCover, feedCover, videoCover, wallpaperCover, optimizeCover, albumCover,
     * thumbnail and coverBlur are separate nullable columns; nothing here falls back from one to
     * another, so a reader wanting a fallback must chain the getters itself.
     */
    private String musicCover;

    /**
     * title, hotTitle, shareTitle, songName, originalMusicName and rankTitle are independent
     * columns; setTitle changes only title.
     */
    private String title;

    private String description;

    /**
     * A primitive boolean, so a row saved without calling setDeletable holds false; readers cannot
     * tell an unset flag from an explicit false.
     */
    private boolean deletable;

    private String defaultCover;

    private String singer;

    /**
     * duration, musicLength, videoDuration and totalDuration are four separate int columns;
     * nothing in the class keeps them consistent or converts between them, so each writer must
     * fill the one its readers use.
     */
    private int duration;

    /**
     * type, contentType, sourceType and adGroupType are unrelated text columns, and playableType
     * further down is a separate int; no field here constrains which values they take.
     */
    private String type;

    /**
     * url and localUrl are stored side by side; setting one never clears or updates the other, so
     * a reader choosing between them must check each for null.
     */
    private String url;

    /**
     * Room names the column after the field, so it is isExpire, while the accessors are isExpire()
     * and setExpire(); the same holds for isFollowed, isTop, isLiked, isMale and isOpenGallery.
     */
    private boolean isExpire;

    private boolean isFollowed;

    /**
     * playStartTime, musicAuditionStartTime and the later playStart are three separate int
     * columns; each setter writes only its own field.
     */
    private int playStartTime;

    /**
     * No check ties playEndTime to playStartTime, so an end before the start is stored as given.
     */
    private int playEndTime;

    //音频路径
    private String localUrl;

    /**
     * As an int column it cannot be null, so a row whose reason was never set carries 0; nothing
     * in this class assigns meanings to particular numbers.
     */
    private int expireReason;

    /**
     * fadeInTime and fadeOutTime are stored as given, with no check against playStartTime,
     * playEndTime or duration, so a fade longer than the clip is accepted.
     */
    private int fadeInTime;

    private int fadeOutTime;

    private String feedCover;

    private String hotTitle;

    private String contentType;

    private String buttonText;

    private String itemSource;

    /**
     * labelColor and labelBgColor keep raw text; parsing, and any failure on a malformed value,
     * happens wherever the string is read, not here.
     */
    private String labelColor;

    private String labelBgColor;

    private String shareTitle;

    private String shareImage;

    private String shareUrl;

    private String shareDescription;


    private String createTogetherAtlas;

    private boolean isTop;


    private int userAge;

    private boolean isLiked;

    private boolean isMale;

    private String userID;

    private String userName;

    private String userAvatar;

    private String videoCover;

    private String videoUrl;

    private int videoHeight;

    private int videoWidth;

    private String localVideoUrl;

    /**
     * Held as text, so any arithmetic needs parsing first and an SQL ORDER BY on it compares
     * characters: "10" sorts before "9". downloadCount, commentCount, playCount, shareCount and
     * collectCount behave the same way.
     */
    private String likeCount;

    private String downloadCount;

    private String commentCount;

    private String heatCountText;

    private String userCity;

    private String pvId;

    private String abTest;

    /**
     * One TEXT column despite the plural name: several entries must be packed into this string by
     * the writer and split by the reader, and the format is not fixed by this class. The same
     * holds for medalIcons, tagIds and galleryUrls.
     */
    private String footButtons;

    private String tag;

    private String recommendTag;

    private String recommendReason;

    private String wallpaperCover;

    private String wallpaperUrl;

    private String publishTime;

    private int musicAuditionStartTime;

    private String avatarPendant;

    private String musicianLevel;

    private String medalIcon;

    /**
     * Separate from medalIcon; setting either leaves the other unchanged.
     */
    private String medalIcons;

    private String kuyinyueUrl;

    private String kuyinyueVideoUrl;

    /**
     * Unlike the other flags this field has no is prefix, but its getter is still isOpenMV(); the
     * column is openMV.
     */
    private boolean openMV;

    private String bannerJumpUrl;

    private String bannerUrl;

    private String accompanyUrl;

    private String matchVideoStr;

    private String matchVideoCoverStr;

    /**
     * hasLrc is stored independently of lrcUrl and lrcWord, so it can be true while both are null;
     * readers should not assume one implies the other.
     */
    private boolean hasLrc;

    private String lrcCreateTime;

    /**
     * Int column, so a row saved without setting it reads lrcStatus 0; no status values are
     * defined in this class.
     */
    private int lrcStatus;

    private String lrcUrl;

    private String lrcWord;

    private String djMusicInfoUrl;

    /**
     * adGroupId is an int while adGroupType and adRewardModel are text; nothing links them, so an
     * id can be stored with a null type.
     */
    private int adGroupId;

    private String adGroupType;

    private String adRewardModel;

    private int gradualFrequency;

    private String optimizeCover;

    private String originalMusicName;

    private String musicalNoteNumStr;

    /**
     * The musicalNoteNum rank fields are String while dailyRank, weekRank and totalRank further
     * down are int; the two sets are separate columns with no conversion between them.
     */
    private String musicalNoteNumWeekRank;

    private String musicalNoteNumMonthRank;

    private String musicalNoteNumRank;

    private String musicalRankLabel;

    /**
     * long, unlike the int time fields above, so it can hold values past 2,147,483,647.
     * WatchAdCache declares a field of the same name and type, but in its own table, and nothing
     * here syncs the two.
     */
    private long lastTime;

    private String label;

    private String tagIds;

    private String sourceType;

    private String sourceDesc;

    private String sourceLink;

    /**
     * isOpenGallery is a separate flag, so it can be true while galleryUrls is null or empty.
     */
    private String galleryUrls;

    private boolean isOpenGallery;


    public String getHotTitle() {
        return hotTitle;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public String getItemSource() {
        return itemSource;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getKuyinyueUrl() {
        return kuyinyueUrl;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public String getKuyinyueVideoUrl() {
        return kuyinyueVideoUrl;
    }

    public String getWallpaperCover() {
        return wallpaperCover;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void setWallpaperCover(String wallpaperCover) {
        this.wallpaperCover = wallpaperCover;
    }

    public String getLabelBgColor() {
        return labelBgColor;
    }

    public String getWallpaperUrl() {
        return wallpaperUrl;
    }

    public void setLocalVideoUrl(String localVideoUrl) {
        this.localVideoUrl = localVideoUrl;
    }

    public void setWallpaperUrl(String wallpaperUrl) {
        this.wallpaperUrl = wallpaperUrl;
    }

    public String getLabelColor() {
        return labelColor;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public void setLrcCreateTime(String lrcCreateTime) {
        this.lrcCreateTime = lrcCreateTime;
    }

    public long getLastTime() {
        return lastTime;
    }

    public boolean isExpire() {
        return isExpire;
    }

    public void setLrcStatus(int lrcStatus) {
        this.lrcStatus = lrcStatus;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setLrcUrl(String lrcUrl) {
        this.lrcUrl = lrcUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public boolean hasLrc() {
        return hasLrc;
    }

    public void setLrcWord(String lrcWord) {
        this.lrcWord = lrcWord;
    }

    public String getLocalVideoUrl() {
        return localVideoUrl;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setMale(boolean male) {
        isMale = male;
    }

    public String getLrcCreateTime() {
        return lrcCreateTime;
    }

    public boolean isMale() {
        return isMale;
    }

    public void setMatchVideoCoverStr(String matchVideoCoverStr) {
        this.matchVideoCoverStr = matchVideoCoverStr;
    }

    public int getLrcStatus() {
        return lrcStatus;
    }

    public boolean isOpenGallery() {
        return isOpenGallery;
    }

    public void setMatchVideoStr(String matchVideoStr) {
        this.matchVideoStr = matchVideoStr;
    }

    public String getLrcUrl() {
        return lrcUrl;
    }

    public boolean isOpenMV() {
        return openMV;
    }

    public void setMedalIcon(String medalIcon) {
        this.medalIcon = medalIcon;
    }

    public String getLrcWord() {
        return lrcWord;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setMedalIcons(String medalIcons) {
        this.medalIcons = medalIcons;
    }

    public String getAbTest() {
        return abTest;
    }

    public void setAbTest(String abTest) {
        this.abTest = abTest;
    }

    public void setMusicAuditionStartTime(int musicAuditionStartTime) {
        this.musicAuditionStartTime = musicAuditionStartTime;
    }

    public String getMatchVideoCoverStr() {
        return matchVideoCoverStr;
    }

    public void setAccompanyUrl(String accompanyUrl) {
        this.accompanyUrl = accompanyUrl;
    }

    public void setMusicCover(String musicCover) {
        this.musicCover = musicCover;
    }

    public String getMatchVideoStr() {
        return matchVideoStr;
    }

    public void setAdGroupId(int adGroupId) {
        this.adGroupId = adGroupId;
    }

    public void setMusicalNoteNumMonthRank(String musicalNoteNumMonthRank) {
        this.musicalNoteNumMonthRank = musicalNoteNumMonthRank;
    }

    public String getMedalIcon() {
        return medalIcon;
    }

    public void setAdGroupType(String adGroupType) {
        this.adGroupType = adGroupType;
    }

    public void setOpenMV(boolean openMV) {
        this.openMV = openMV;
    }

    public void setMusicalNoteNumRank(String musicalNoteNumRank) {
        this.musicalNoteNumRank = musicalNoteNumRank;
    }

    public String getMedalIcons() {
        return medalIcons;
    }

    public void setAdRewardModel(String adRewardModel) {
        this.adRewardModel = adRewardModel;
    }

    public void setMusicalNoteNumStr(String musicalNoteNumStr) {
        this.musicalNoteNumStr = musicalNoteNumStr;
    }

    public int getMusicAuditionStartTime() {
        return musicAuditionStartTime;
    }

    public void setAvatarPendant(String avatarPendant) {
        this.avatarPendant = avatarPendant;
    }

    public void setMusicalNoteNumWeekRank(String musicalNoteNumWeekRank) {
        this.musicalNoteNumWeekRank = musicalNoteNumWeekRank;
    }

    public String getMusicCover() {
        return musicCover;
    }

    public void setBannerJumpUrl(String bannerJumpUrl) {
        this.bannerJumpUrl = bannerJumpUrl;
    }

    public void setMusicalRankLabel(String musicalRankLabel) {
        this.musicalRankLabel = musicalRankLabel;
    }

    public String getMusicalNoteNumMonthRank() {
        return musicalNoteNumMonthRank;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setMusicianLevel(String musicianLevel) {
        this.musicianLevel = musicianLevel;
    }

    public String getMusicalNoteNumRank() {
        return musicalNoteNumRank;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setOpenGallery(boolean openGallery) {
        isOpenGallery = openGallery;
    }

    public String getMusicalNoteNumStr() {
        return musicalNoteNumStr;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMusicalNoteNumWeekRank() {
        return musicalNoteNumWeekRank;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setOriginalMusicName(String originalMusicName) {
        this.originalMusicName = originalMusicName;
    }

    public void setOptimizeCover(String optimizeCover) {
        this.optimizeCover = optimizeCover;
    }

    public String getMusicalRankLabel() {
        return musicalRankLabel;
    }

    public String getMusicianLevel() {
        return musicianLevel;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCreateTogetherAtlas(String createTogetherAtlas) {
        this.createTogetherAtlas = createTogetherAtlas;
    }

    public void setExpireReason(int expireReason) {
        this.expireReason = expireReason;
    }

    public String getOptimizeCover() {
        return optimizeCover;
    }

    public String getAccompanyUrl() {
        return accompanyUrl;
    }

    public String getOriginalMusicName() {
        return originalMusicName;
    }


    public void setDefaultCover(String defaultCover) {
        this.defaultCover = defaultCover;
    }

    public void setPlayEndTime(int playEndTime) {
        this.playEndTime = playEndTime;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public int getAdGroupId() {
        return adGroupId;
    }

    public int getPlayEndTime() {
        return playEndTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setPvId(String pvId) {
        this.pvId = pvId;
    }

    public String getAdGroupType() {
        return adGroupType;
    }

    public int getPlayStartTime() {
        return playStartTime;
    }

    public void setPlayStartTime(int playStartTime) {
        this.playStartTime = playStartTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAdRewardModel() {
        return adRewardModel;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setDjMusicInfoUrl(String djMusicInfoUrl) {
        this.djMusicInfoUrl = djMusicInfoUrl;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }

    public String getAvatarPendant() {
        return avatarPendant;
    }

    public String getPvId() {
        return pvId;
    }

    public void setDownloadCount(String downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setRecommendTag(String recommendTag) {
        this.recommendTag = recommendTag;
    }

    public String getBannerJumpUrl() {
        return bannerJumpUrl;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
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

    public String getRecommendTag() {
        return recommendTag;
    }

    public String getCode() {
        return code;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setExpire(boolean expire) {
        isExpire = expire;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setFadeInTime(int fadeInTime) {
        this.fadeInTime = fadeInTime;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setFadeOutTime(int fadeOutTime) {
        this.fadeOutTime = fadeOutTime;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getContentType() {
        return contentType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setFeedCover(String feedCover) {
        this.feedCover = feedCover;
    }

    public void setSourceDesc(String sourceDesc) {
        this.sourceDesc = sourceDesc;
    }

    public String getCreateTogetherAtlas() {
        return createTogetherAtlas;
    }

    public String getSinger() {
        return singer;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    public void setSourceLink(String sourceLink) {
        this.sourceLink = sourceLink;
    }

    public String getDefaultCover() {
        return defaultCover;
    }

    public String getSourceDesc() {
        return sourceDesc;
    }

    public void setFootButtons(String footButtons) {
        this.footButtons = footButtons;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getDjMusicInfoUrl() {
        return djMusicInfoUrl;
    }

    public String getSourceLink() {
        return sourceLink;
    }

    public void setGalleryUrls(String galleryUrls) {
        this.galleryUrls = galleryUrls;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setGradualFrequency(int gradualFrequency) {
        this.gradualFrequency = gradualFrequency;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public int getDuration() {
        return duration;
    }

    public String getTag() {
        return tag;
    }

    public void setGroupCode(int groupCode) {
        this.groupCode = groupCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getExpireReason() {
        return expireReason;
    }

    public String getTagIds() {
        return tagIds;
    }

    public void setHasLrc(boolean hasLrc) {
        this.hasLrc = hasLrc;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public int getFadeInTime() {
        return fadeInTime;
    }

    public String getType() {
        return type;
    }

    public void setHeatCountText(String heatCountText) {
        this.heatCountText = heatCountText;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getFadeOutTime() {
        return fadeOutTime;
    }

    public String getUrl() {
        return url;
    }

    public void setHotTitle(String hotTitle) {
        this.hotTitle = hotTitle;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFeedCover() {
        return feedCover;
    }

    public int getUserAge() {
        return userAge;
    }

    public void setItemSource(String itemSource) {
        this.itemSource = itemSource;
    }

    public void setUserAge(int userAge) {
        this.userAge = userAge;
    }

    public String getFootButtons() {
        return footButtons;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setKuyinyueUrl(String kuyinyueUrl) {
        this.kuyinyueUrl = kuyinyueUrl;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getGalleryUrls() {
        return galleryUrls;
    }

    public String getUserCity() {
        return userCity;
    }

    public void setKuyinyueVideoUrl(String kuyinyueVideoUrl) {
        this.kuyinyueVideoUrl = kuyinyueVideoUrl;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public int getGradualFrequency() {
        return gradualFrequency;
    }

    public String getUserID() {
        return userID;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getGroupCode() {
        return groupCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setLabelBgColor(String labelBgColor) {
        this.labelBgColor = labelBgColor;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeatCountText() {
        return heatCountText;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setLabelColor(String labelColor) {
        this.labelColor = labelColor;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }


    // Fields read and written by MediaFeedMapper.
    private String userSignature;
    public String getUserSignature() { return userSignature; }
    public void setUserSignature(String userSignature) { this.userSignature = userSignature; }
    /**
     * author and singer are independent columns, as are songName and title; a reader wanting one
     * when the other is null must check both.
     */
    private String author;
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    private String songName;
    public String getSongName() { return songName; }
    public void setSongName(String songName) { this.songName = songName; }
    /**
     * songId is an ordinary text column, not the primary key; the row's identity is code alone.
     */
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
    /**
     * accompanyId, accompanyName and the earlier accompanyUrl are independent columns; none is
     * filled from another.
     */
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
    /**
     * jumpUrl, bannerJumpUrl and sourceLink are distinct text columns; writing one does not fill
     * the others.
     */
    private String jumpUrl;
    public String getJumpUrl() { return jumpUrl; }
    public void setJumpUrl(String jumpUrl) { this.jumpUrl = jumpUrl; }
    private String jumpText;
    public String getJumpText() { return jumpText; }
    public void setJumpText(String jumpText) { this.jumpText = jumpText; }
    private String playerStyle;
    public String getPlayerStyle() { return playerStyle; }
    public void setPlayerStyle(String playerStyle) { this.playerStyle = playerStyle; }
    /**
     * albumId, albumName and albumCover are separate columns, each null until set; the same goes
     * for sheetId and sheetName.
     */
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
     * userVip is an int, so values other than 0 and 1 can be stored; no values are defined in this
     * class.
     */
    private int userVip;
    public int getUserVip() { return userVip; }
    public void setUserVip(int userVip) { this.userVip = userVip; }
    /**
     * lockType is an int while lockText is text; setting one leaves the other as it was.
     */
    private int lockType;
    public int getLockType() { return lockType; }
    public void setLockType(int lockType) { this.lockType = lockType; }
    /**
     * playableType (int) and playable (boolean, below) are separate columns; nothing derives one
     * from the other, and neither is tied to unavailable.
     */
    private int playableType;
    public int getPlayableType() { return playableType; }
    public void setPlayableType(int playableType) { this.playableType = playableType; }
    /**
     * dailyRank, weekRank and totalRank are NOT NULL, so a row whose rank was never set reads 0
     * rather than null.
     */
    private int dailyRank;
    public int getDailyRank() { return dailyRank; }
    public void setDailyRank(int dailyRank) { this.dailyRank = dailyRank; }
    private int weekRank;
    public int getWeekRank() { return weekRank; }
    public void setWeekRank(int weekRank) { this.weekRank = weekRank; }
    private int totalRank;
    public int getTotalRank() { return totalRank; }
    public void setTotalRank(int totalRank) { this.totalRank = totalRank; }
    private int musicLength;
    public int getMusicLength() { return musicLength; }
    public void setMusicLength(int musicLength) { this.musicLength = musicLength; }
    private int videoDuration;
    public int getVideoDuration() { return videoDuration; }
    public void setVideoDuration(int videoDuration) { this.videoDuration = videoDuration; }
    /**
     * int rather than boolean, so any value round-trips unchanged; how non-zero values other than
     * 1 are read is up to callers.
     */
    private int commentEnabled;
    public int getCommentEnabled() { return commentEnabled; }
    public void setCommentEnabled(int commentEnabled) { this.commentEnabled = commentEnabled; }
    private int showType;
    public int getShowType() { return showType; }
    public void setShowType(int showType) { this.showType = showType; }
    private int style;
    public int getStyle() { return style; }
    public void setStyle(int style) { this.style = style; }
    /**
     * int here, while MusicHomeData.HomeChip.hot is a String, so copying between the two needs an
     * explicit parse that can fail on non-numeric text.
     */
    private int hot;
    public int getHot() { return hot; }
    public void setHot(int hot) { this.hot = hot; }
    /**
     * Kept as int like style and showType, so it is not limited to two states; no values are named
     * in this class.
     */
    private int horizontal;
    public int getHorizontal() { return horizontal; }
    public void setHorizontal(int horizontal) { this.horizontal = horizontal; }
    /**
     * From here on boolean getters use a get prefix, such as getDownloadable(), unlike the
     * is-prefixed ones earlier; either way the column takes the field name.
     */
    private boolean downloadable;
    public boolean getDownloadable() { return downloadable; }
    public void setDownloadable(boolean downloadable) { this.downloadable = downloadable; }
    private boolean unavailable;
    public boolean getUnavailable() { return unavailable; }
    public void setUnavailable(boolean unavailable) { this.unavailable = unavailable; }
    /**
     * pinned and isTop are separate flags with no link between them.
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
    private boolean playable;
    public boolean getPlayable() { return playable; }
    public void setPlayable(boolean playable) { this.playable = playable; }
    private String adSource;
    public String getAdSource() { return adSource; }
    public void setAdSource(String adSource) { this.adSource = adSource; }
    private String playCount;
    public String getPlayCount() { return playCount; }
    public void setPlayCount(String playCount) { this.playCount = playCount; }

    // Fields read and written by MediaFeedMapper.
    private int status;
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    private String liveRoomInfo;
    public String getLiveRoomInfo() { return liveRoomInfo; }
    public void setLiveRoomInfo(String liveRoomInfo) { this.liveRoomInfo = liveRoomInfo; }
    /**
     * Room does not set stored when a row is saved or loaded; it holds only what callers assign
     * and what was previously written to its column.
     */
    private boolean stored;
    public boolean isStored() { return stored; }
    public void setStored(boolean stored) { this.stored = stored; }
    /**
     * lastPlayUrl is separate from url and localUrl; nothing updates it when they change.
     */
    private String lastPlayUrl;
    public String getLastPlayUrl() { return lastPlayUrl; }
    public void setLastPlayUrl(String lastPlayUrl) { this.lastPlayUrl = lastPlayUrl; }
    /**
     * Another int length column beside duration, musicLength and videoDuration; writing it leaves
     * those untouched.
     */
    private int totalDuration;
    public int getTotalDuration() { return totalDuration; }
    public void setTotalDuration(int totalDuration) { this.totalDuration = totalDuration; }
    /**
     * No bound against totalDuration or duration is applied, so a progress past either is stored
     * as given.
     */
    private int playProgress;
    public int getPlayProgress() { return playProgress; }
    public void setPlayProgress(int playProgress) { this.playProgress = playProgress; }
    /**
     * Not derived from playProgress; callers must set it themselves when they want it true.
     */
    private boolean playFinished;
    public boolean getPlayFinished() { return playFinished; }
    public void setPlayFinished(boolean playFinished) { this.playFinished = playFinished; }
    /**
     * Separate from playStartTime and musicAuditionStartTime, which keep their own values when
     * this changes.
     */
    private int playStart;
    public int getPlayStart() { return playStart; }
    public void setPlayStart(int playStart) { this.playStart = playStart; }
}
