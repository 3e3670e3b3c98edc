package com.albevo.player.v2.repository.media.data;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.lanrenex.datasource.repository.db.configuration.DbConfigMarker;

/**
 * No indices or unique constraints are declared here. Renaming, adding or removing a field changes
 * the table schema, so that needs a matching Room migration or database version change.
 */
@Entity(tableName = "music_list")
public class MusicItem implements DbConfigMarker {

    /**
     * Only matters if instances go through Java serialization: it fixes the class version, so
     * changing it makes instances serialized earlier fail to load.
     */
    private static final long serialVersionUID = -6251024996672566841L;
    /**
     * Boxed Long so that null can mean not yet inserted: Room treats a null id as unset and lets
     * SQLite assign the next row id. The insert call returns that id rather than writing it back
     * into this object, so setId is how a caller records it.
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;
    /**
     * Not a key, because only id is the primary key, so nothing stops two rows from holding the
     * same code.
     */
    private String code; //  音乐 id
    /**
     * type and contentType are free-form strings with no enum or check, so any value the source
     * sends is stored as it is.
     */
    private String type;
    private String contentType;
    private String label;
    private String title;
    /**
     * url and lrcUrl are kept as strings with no format check, so a null or malformed value is
     * stored unchanged.
     */
    private String url;
    private String lrcUrl;
    private String singer;
    /**
     * userID, userName and userAvatar describe a person separately from singer, and nothing here
     * keeps the two consistent.
     */
    private String userID;
    private String userName;
    private String userAvatar;
    private String recommendReason; //  推荐文案
    private String recommendTag;    //  推荐标签
    /**
     * Held as text, so an SQL ordering on this column compares strings, not dates; for example "9"
     * sorts after "10".
     */
    private String publishTime;
    /**
     * musicCover, videoCover, optimizeCover, defaultCover, feedCover and the wallpaper cover are
     * independent columns, and the class picks none of them as the one to show.
     */
    private String musicCover;      //  放视频封面
    private String videoCover;
    private String optimizeCover;
    /**
     * abTest is stored and returned unchanged, and this class does not act on its value.
     */
    private String abTest;
    private String accompanyUrl;
    private String defaultCover;
    private String matchVideoStr;      //  通过背景匹配MV
    private String matchVideoCoverStr; //  替换默认背景的MV封面
    /**
     * wallpaperUrl and wallpaperCover form a pair of their own, separate from the video and cover
     * fields above.
     */
    private String wallpaperUrl;
    private String wallpaperCover;
    /**
     * Room stores a boolean as an integer column, 1 for true and 0 for false, and this holds for
     * every boolean field in this class.
     */
    private boolean isFollowed; //  是否被关注
    /**
     * Primitive int, so an entry whose duration was never set reads 0 and cannot be told apart
     * from a real length of zero.
     */
    private int duration;
    /**
     * tag sits beside recommendTag, tagIds and feedTag as separate columns, and none of them is
     * filled from another.
     */
    private String tag;
    private String description;
    /**
     * channel and feedChannel are separate columns, so setting one leaves the other as it was.
     */
    private String channel; //  栏目
    /**
     * Kept as one string, so a caller splits it itself; for example "3,7".split(",") yields "3"
     * and "7".
     */
    private String tagIds;  //  标签id, 分割
    private String originalMusicName;   //  原唱歌曲名

    /**
     * The three video fields travel together. Width and height default to 0, so a caller computing
     * an aspect ratio must check height first: 720f / 1280 gives 0.5625, while an int division by
     * a zero height throws ArithmeticException.
     */
    private String videoUrl;
    private int videoWidth;
    private int videoHeight;

    private String bannerUrl; //  整屏banner
    private String bannerJumpUrl; // banner 跳转页面

    //  音符
    private String musicalNoteNumStr;
    //  音符榜
    private String musicalNoteNumRank;
    private String musicalNoteNumWeekRank;
    private String musicalNoteNumMonthRank;
    //  是否开启MV
    private boolean openMV;
    /// 拖动进度条，播放歌曲
    private int playStartTime;
    /**
     * Nothing here checks that playStartTime is at most playEndTime, and both read 0 when unset.
     */
    private int playEndTime;

    private String musicalRankLabel;

    private String buttonText;
    /**
     * 是否开启歌词、壁纸、换皮肤、更多
     */
    private boolean isOpenGallery;
    /**
     * A single string, so any list of gallery URLs has to be packed into it and unpacked from it
     * by callers.
     */
    private String galleryUrls;

    /**
     * itemSource and the later sourceType, sourceLink and sourceDesc are separate strings, and
     * none is derived from the others.
     */
    private String itemSource;

    private String kuyinyueUrl;
    private String kuyinyueVideoUrl;

    //  是否可删除
    private boolean deletable;

    /**
     * The four share fields are independent strings, so any of them may be null while the others
     * are set.
     */
    private String shareUrl;
    private String shareImage;
    private String shareTitle;
    private String shareDescription;

    //  创作共同体
    private String createTogetherAtlas;

    /**
     * lrcWord and lrcUrl are independent strings, so either can be set without the other.
     */
    private String lrcWord;
    private String pvId;

    private String hotTitle;

    private String musicianLevel;

    private String avatarPendant;

    /**
     * A text count that setLiked never touches: toggling the like flag leaves likeCount as it was,
     * so a caller that changes one must update the other too.
     */
    private String likeCount;
    //  是否喜欢
    private boolean isLiked;

    private String commentCount;

    private String downloadCount;
    private String djMusicInfoUrl;
    //  用户年龄
    private int userAge;
    private String userCity;
    private boolean isTop;

    /**
     * The three ad fields are stored as given, and adGroupId is an int that reads 0 when absent.
     */
    private String adRewardModel;
    private String adGroupType;
    private int adGroupId;

    /**
     * One string for all foot buttons, so any structure inside it is parsed by callers.
     */
    private String footButtons;

    private String heatCountText;

    /**
     * Colors are kept as strings, so converting them is left to callers and a malformed value
     * stays stored as it was given.
     */
    private String labelColor;
    private String labelBgColor;

    /**
     * Stored on its own and not derived from lrcUrl or lrcWord, so it can disagree with them.
     */
    private boolean hasLrc;
    private String sourceType;
    private String sourceLink;
    private String sourceDesc;

    /**
     * The fade times and the audition start are raw ints with no unit or range check here, and
     * they read 0 when unset.
     */
    private int fadeInTime;
    private int fadeOutTime;

    private int musicAuditionStartTime;

    private String feedCover;

    /**
     * medalIcon and medalIcons are separate strings, and the plural one is neither split nor
     * checked against the single one here.
     */
    private String medalIcon;
    private String medalIcons;

    /**
     * lrcStatus is an int and lrcCreateTime a string, and both are set apart from hasLrc.
     */
    private int lrcStatus;
    private String lrcCreateTime;

    /**
     * The expire flag and expireReason are separate, so expireReason keeps whatever int was last
     * set even while isExpire is false.
     */
    private boolean isExpire;
    private int expireReason;

    private int gradualFrequency;
    /**
     * A boolean, so an unset value reads as false, and no third state can be stored.
     */
    private boolean isMale;

    public String getHotTitle() {
        return hotTitle;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    /**
     * The accessor pair names the property liked, while the field, and so the Room column, stays
     * isLiked. The same holds for followed, male, top, expire and openGallery.
     */
    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setWallpaperUrl(String wallpaperUrl) {
        this.wallpaperUrl = wallpaperUrl;
    }

    /**
     * Null for an instance that was neither loaded from the table nor given an id through setId.
     */
    public Long getId() {
        return id;
    }

    public String getWallpaperCover() {
        return wallpaperCover;
    }

    public void setLrcCreateTime(String lrcCreateTime) {
        this.lrcCreateTime = lrcCreateTime;
    }

    public String getItemSource() {
        return itemSource;
    }

    public String getWallpaperUrl() {
        return wallpaperUrl;
    }

    public void setLrcStatus(int lrcStatus) {
        this.lrcStatus = lrcStatus;
    }

    public String getKuyinyueUrl() {
        return kuyinyueUrl;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public void setLrcUrl(String lrcUrl) {
        this.lrcUrl = lrcUrl;
    }

    public String getKuyinyueVideoUrl() {
        return kuyinyueVideoUrl;
    }

    public boolean isExpire() {
        return isExpire;
    }

    public void setLrcWord(String lrcWord) {
        this.lrcWord = lrcWord;
    }

    public String getLabelBgColor() {
        return labelBgColor;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setMale(boolean male) {
        isMale = male;
    }

    public String getLabelColor() {
        return labelColor;
    }

    public boolean hasLrc() {
        return hasLrc;
    }

    public void setMatchVideoCoverStr(String matchVideoCoverStr) {
        this.matchVideoCoverStr = matchVideoCoverStr;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setMatchVideoStr(String matchVideoStr) {
        this.matchVideoStr = matchVideoStr;
    }

    public String getLrcCreateTime() {
        return lrcCreateTime;
    }

    public boolean isMale() {
        return isMale;
    }

    public void setMedalIcon(String medalIcon) {
        this.medalIcon = medalIcon;
    }

    public int getLrcStatus() {
        return lrcStatus;
    }

    public boolean isOpenGallery() {
        return isOpenGallery;
    }

    public void setMedalIcons(String medalIcons) {
        this.medalIcons = medalIcons;
    }

    public String getLrcUrl() {
        return lrcUrl;
    }

    public boolean isOpenMV() {
        return openMV;
    }

    public void setMusicAuditionStartTime(int musicAuditionStartTime) {
        this.musicAuditionStartTime = musicAuditionStartTime;
    }

    public String getLrcWord() {
        return lrcWord;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setMusicCover(String musicCover) {
        this.musicCover = musicCover;
    }

    public String getMatchVideoCoverStr() {
        return matchVideoCoverStr;
    }

    public void setAbTest(String abTest) {
        this.abTest = abTest;
    }

    public void setMusicalNoteNumMonthRank(String musicalNoteNumMonthRank) {
        this.musicalNoteNumMonthRank = musicalNoteNumMonthRank;
    }

    public String getMatchVideoStr() {
        return matchVideoStr;
    }

    public void setAccompanyUrl(String accompanyUrl) {
        this.accompanyUrl = accompanyUrl;
    }

    public void setMusicalNoteNumRank(String musicalNoteNumRank) {
        this.musicalNoteNumRank = musicalNoteNumRank;
    }

    public String getMedalIcon() {
        return medalIcon;
    }

    public void setAdGroupId(int adGroupId) {
        this.adGroupId = adGroupId;
    }

    public void setMusicalNoteNumStr(String musicalNoteNumStr) {
        this.musicalNoteNumStr = musicalNoteNumStr;
    }

    public String getMedalIcons() {
        return medalIcons;
    }

    public void setAdGroupType(String adGroupType) {
        this.adGroupType = adGroupType;
    }

    public void setMusicalNoteNumWeekRank(String musicalNoteNumWeekRank) {
        this.musicalNoteNumWeekRank = musicalNoteNumWeekRank;
    }

    public int getMusicAuditionStartTime() {
        return musicAuditionStartTime;
    }

    public void setAdRewardModel(String adRewardModel) {
        this.adRewardModel = adRewardModel;
    }

    public void setMusicalRankLabel(String musicalRankLabel) {
        this.musicalRankLabel = musicalRankLabel;
    }

    public String getMusicCover() {
        return musicCover;
    }

    public void setAvatarPendant(String avatarPendant) {
        this.avatarPendant = avatarPendant;
    }

    public void setMusicianLevel(String musicianLevel) {
        this.musicianLevel = musicianLevel;
    }

    public String getMusicalNoteNumMonthRank() {
        return musicalNoteNumMonthRank;
    }

    public void setBannerJumpUrl(String bannerJumpUrl) {
        this.bannerJumpUrl = bannerJumpUrl;
    }

    public void setOpenGallery(boolean openGallery) {
        isOpenGallery = openGallery;
    }

    public String getMusicalNoteNumRank() {
        return musicalNoteNumRank;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setOpenMV(boolean openMV) {
        this.openMV = openMV;
    }

    public String getMusicalNoteNumStr() {
        return musicalNoteNumStr;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setOptimizeCover(String optimizeCover) {
        this.optimizeCover = optimizeCover;
    }

    public String getMusicalNoteNumWeekRank() {
        return musicalNoteNumWeekRank;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setOriginalMusicName(String originalMusicName) {
        this.originalMusicName = originalMusicName;
    }

    public String getMusicalRankLabel() {
        return musicalRankLabel;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPlayEndTime(int playEndTime) {
        this.playEndTime = playEndTime;
    }

    public String getMusicianLevel() {
        return musicianLevel;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setPlayStartTime(int playStartTime) {
        this.playStartTime = playStartTime;
    }

    public String getOptimizeCover() {
        return optimizeCover;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getOriginalMusicName() {
        return originalMusicName;
    }

    public void setCreateTogetherAtlas(String createTogetherAtlas) {
        this.createTogetherAtlas = createTogetherAtlas;
    }

    public void setPvId(String pvId) {
        this.pvId = pvId;
    }

    public String getAbTest() {
        return abTest;
    }

    public int getPlayEndTime() {
        return playEndTime;
    }

    public void setDefaultCover(String defaultCover) {
        this.defaultCover = defaultCover;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }

    public String getAccompanyUrl() {
        return accompanyUrl;
    }

    public int getPlayStartTime() {
        return playStartTime;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public void setRecommendTag(String recommendTag) {
        this.recommendTag = recommendTag;
    }

    public int getAdGroupId() {
        return adGroupId;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public String getAdGroupType() {
        return adGroupType;
    }

    public String getPvId() {
        return pvId;
    }

    public void setDjMusicInfoUrl(String djMusicInfoUrl) {
        this.djMusicInfoUrl = djMusicInfoUrl;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public String getAdRewardModel() {
        return adRewardModel;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public void setDownloadCount(String downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getAvatarPendant() {
        return avatarPendant;
    }

    public String getRecommendTag() {
        return recommendTag;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getBannerJumpUrl() {
        return bannerJumpUrl;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setExpire(boolean expire) {
        isExpire = expire;
    }

    public void setSinger(String singer) {
        this.singer = singer;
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

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setExpireReason(int expireReason) {
        this.expireReason = expireReason;
    }

    public void setSourceDesc(String sourceDesc) {
        this.sourceDesc = sourceDesc;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setFadeInTime(int fadeInTime) {
        this.fadeInTime = fadeInTime;
    }

    public void setSourceLink(String sourceLink) {
        this.sourceLink = sourceLink;
    }

    public String getChannel() {
        return channel;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setFadeOutTime(int fadeOutTime) {
        this.fadeOutTime = fadeOutTime;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getCode() {
        return code;
    }

    public String getSinger() {
        return singer;
    }

    public void setFeedCover(String feedCover) {
        this.feedCover = feedCover;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getSourceDesc() {
        return sourceDesc;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public String getContentType() {
        return contentType;
    }

    public String getSourceLink() {
        return sourceLink;
    }

    public void setFootButtons(String footButtons) {
        this.footButtons = footButtons;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTogetherAtlas() {
        return createTogetherAtlas;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setGalleryUrls(String galleryUrls) {
        this.galleryUrls = galleryUrls;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public String getDefaultCover() {
        return defaultCover;
    }

    public String getTag() {
        return tag;
    }

    public void setGradualFrequency(int gradualFrequency) {
        this.gradualFrequency = gradualFrequency;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDjMusicInfoUrl() {
        return djMusicInfoUrl;
    }

    public String getTagIds() {
        return tagIds;
    }

    public void setHasLrc(boolean hasLrc) {
        this.hasLrc = hasLrc;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public String getType() {
        return type;
    }

    public void setHeatCountText(String heatCountText) {
        this.heatCountText = heatCountText;
    }

    public void setUserAge(int userAge) {
        this.userAge = userAge;
    }

    public int getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }

    public void setHotTitle(String hotTitle) {
        this.hotTitle = hotTitle;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public int getExpireReason() {
        return expireReason;
    }

    public int getUserAge() {
        return userAge;
    }

    /**
     * Setting an id that already exists in the table makes a later insert clash with that row,
     * unless the insert replaces on conflict.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public int getFadeInTime() {
        return fadeInTime;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setItemSource(String itemSource) {
        this.itemSource = itemSource;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getFadeOutTime() {
        return fadeOutTime;
    }

    public String getUserCity() {
        return userCity;
    }

    public void setKuyinyueUrl(String kuyinyueUrl) {
        this.kuyinyueUrl = kuyinyueUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFeedCover() {
        return feedCover;
    }

    public String getUserID() {
        return userID;
    }

    public void setKuyinyueVideoUrl(String kuyinyueVideoUrl) {
        this.kuyinyueVideoUrl = kuyinyueVideoUrl;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getFootButtons() {
        return footButtons;
    }

    public String getUserName() {
        return userName;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public String getGalleryUrls() {
        return galleryUrls;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setLabelBgColor(String labelBgColor) {
        this.labelBgColor = labelBgColor;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getGradualFrequency() {
        return gradualFrequency;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setLabelColor(String labelColor) {
        this.labelColor = labelColor;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public String getHeatCountText() {
        return heatCountText;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setWallpaperCover(String wallpaperCover) {
        this.wallpaperCover = wallpaperCover;
    }

    // Fields read and written by MediaFeedMapper.
    private String userSignature;
    public String getUserSignature() { return userSignature; }
    public void setUserSignature(String userSignature) { this.userSignature = userSignature; }
    private String author;
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    private String songName;
    public String getSongName() { return songName; }
    public void setSongName(String songName) { this.songName = songName; }
    /**
     * songId and songName sit beside code and title, and the class never copies one into the
     * other, so they can differ.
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
    /**
     * location is separate from userCity, and neither is filled from the other.
     */
    private String location;
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
    /**
     * rankTitle, rankDesc and musicalRankLabel are separate text fields with no link between them.
     */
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
    /**
     * shareCount, collectCount and playCount are text like likeCount, so they sort lexically in
     * SQL and need parsing for arithmetic.
     */
    private String shareCount;
    public String getShareCount() { return shareCount; }
    public void setShareCount(String shareCount) { this.shareCount = shareCount; }
    private String collectCount;
    public String getCollectCount() { return collectCount; }
    public void setCollectCount(String collectCount) { this.collectCount = collectCount; }
    /**
     * userVip, lockType and playableType are int codes stored as given, and 0 is what an unset one
     * reads.
     */
    private int userVip;
    public int getUserVip() { return userVip; }
    public void setUserVip(int userVip) { this.userVip = userVip; }
    private int lockType;
    public int getLockType() { return lockType; }
    public void setLockType(int lockType) { this.lockType = lockType; }
    private int playableType;
    public int getPlayableType() { return playableType; }
    public void setPlayableType(int playableType) { this.playableType = playableType; }
    /**
     * These ranks are ints, while the musical note ranks are strings, and the two sets are not
     * linked.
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
    /**
     * musicLength and videoDuration are stored apart from duration, and the class does not
     * reconcile them.
     */
    private int musicLength;
    public int getMusicLength() { return musicLength; }
    public void setMusicLength(int musicLength) { this.musicLength = musicLength; }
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
     * These boolean accessors use the get prefix rather than is, but the columns are still named
     * after the fields.
     */
    private boolean downloadable;
    public boolean getDownloadable() { return downloadable; }
    public void setDownloadable(boolean downloadable) { this.downloadable = downloadable; }
    private boolean unavailable;
    public boolean getUnavailable() { return unavailable; }
    public void setUnavailable(boolean unavailable) { this.unavailable = unavailable; }
    /**
     * pinned is a separate column from isTop, and unavailable from isExpire, so setting one does
     * not change the other.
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
     * Nothing keeps playable consistent with playableType.
     */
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
}
