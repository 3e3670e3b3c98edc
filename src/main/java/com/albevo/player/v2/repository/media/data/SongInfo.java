/*
 * Models one song record from an HTTP response, with nested static classes for the sub-objects it
 * points to, such as ad slots, counts, uploader, atlas and footer buttons. Gson fills fields by
 * their own names, except where @SerializedName gives another JSON key such as topic_id or
 * category_ad. Nearly all state is read through getters; only defaultCover, musicalNoteNumRankType
 * and userRecommendMusic have setters, and categoryAd and specialAd are public. Absent numeric or
 * boolean keys keep Java defaults, so 0 or false cannot tell an absent key from one sent with that
 * value.
 */
package com.albevo.player.v2.repository.media.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import java.util.List;
import com.google.gson.annotations.SerializedName;
import app.task.AdTaskConfig;
import app.task.RewardTask;

public class SongInfo implements HttpMarker {
    private static final long serialVersionUID = 9027765154659999178L;

    private String code;
    private String userRecommendStar;
    private String userRecommendTotalStar;
    private String userRecommendTimes;
    private int userRecommendMusic;
    private String pvId;
    /**
     * Marked transient, so Gson skips it when reading JSON and Java serialization drops it. Its
     * only source here is setMusicalNoteNumRankType, and an instance restored from a serialized
     * copy has it null again.
     */
    private transient String musicalNoteNumRankType;
    private String playTimeText;
    private int playTime;
    private int duration;
    private String name;
    private String recoReason;
    private String title;
    private String recommendTag;
    /**
     * The annotation names the same key as the field, so the JSON key stays recommendTitle even if
     * the Java field is renamed.
     */
    @SerializedName("recommendTitle")
    private String recommendTitle;
    /**
     * Package-private, so classes in this package can read or assign picture directly as well as
     * through getPicture; link and taskType below are open in the same way.
     */
    String picture;
    private String publishTime;
    private List<VideoInfo> publicVideoInfo;
    private AtlasInfo atlasInfo;
    private BannerInfo banner;
    private int adGroup;
    private AdInfo adInfo;
    private int playlistIsTop;
    private int playStartTime;
    private int playEndTime;
    private int pcursor;
    private String label;
    private String labelColor;
    private int isNew;
    private int isLiked;
    private boolean isTop;
    private int musicAuditionStartTime;
    private String subTitle;
    private String optimizeCover;
    private String defaultCover;
    private String coverThumb;
    private String sourceDesc;
    private String sourceLink;
    private String playUrl;
    private String lrcUrl;
    private int lrcStatus;
    private String lrcWord;
    private String lrcCreateTime;
    /**
     * Public and read from the snake_case key category_ad. There is no getter or setter, so
     * callers read or replace the field directly.
     */
    @SerializedName("category_ad")
    public RewardTask categoryAd;
    private String musicalNoteNumStr;
    private String musicalRankLabel;
    private String musicalNoteNumRank;

    /**
     * Filled from the key topic_id rather than topicId; getTopicId returns it unchanged.
     */
    @SerializedName("topic_id")
    private String topicId;
    /**
     * Public and read from special_ad, with no accessor, like categoryAd above.
     */
    @SerializedName("special_ad")
    public AdTaskConfig specialAd;
    /**
     * Returned by hasLrc() as sent. It is not derived here from lrcUrl, lrcWord or lrcStatus, so
     * it can disagree with them.
     */
    private boolean hasLrc;

    private int fadeInTime;
    private List<String> staticBackgrounds;
    private int fadeOutTime;
    private int gradualFrequency;
    private long startPlayTime;
    private String sourceType;
    private String originalMusicName;
    private VideoCover playBackground;

    String link;
    private String singer;
    private String description;
    // 是否删除
    private boolean isDel;
    private long likeTime;
    // 是否草稿夹
    private boolean draftBox;
    private String accompanyUrl;
    private String djMusicInfoUrl;
    String taskType;
    /**
     * Int flag that getValid returns as is; an absent key leaves 0.
     */
    private int isValid;
    // 视频链接
    private String kuyinyueVideoUrl;
    private String kuyinyueUrl;
    private String contentType;
    private String buttonText;
    private int wantListenNum;
    private VideoInfo videoInfo;
    // 音频来源
    private String itemSource;
    private List<LabelInfo> labels;
    private String cover;
    // 音频fileSize
    private String fileSize;
    // 音频fileType
    private String fileType;
    private ShareInfo shareInfo;
    private List<TagInfo> tags;
    private UserInfo userInfo;
    private String hotTitle;

    /**
     * Int flags, not booleans; getIsOpenAtlas and getIsOpenMv return the raw number, 0 when
     * absent.
     */
    private int isOpenAtlas;// 是否开放图集
    private int isOpenMv;// 是否开放mv
    private String createTogetherAtlas;
    private List<RecommendReason> userRecommendReason;
    private CountsInfo counts;
    private String type;
    private String abTest;
    /**
     * Int returned by getFakeReco, 0 when the key is missing.
     */
    private int fakeReco;

    public String getCode() {
        return code;
    }

    public BannerInfo getBanner() {
        return banner;
    }

    public String getButtonText() {
        return buttonText;
    }

    /**
     * Drops the is prefix that the field name, and therefore the JSON key, keeps.
     */
    public int getValid() {
        return isValid;
    }

    public String getUserRecommendTotalStar() {
        return userRecommendTotalStar;
    }

    public String getRecommendTag() {
        return recommendTag;
    }

    public String getItemSource() {
        return itemSource;
    }

    /**
     * Returns the deserialized list object itself, not a copy, so a caller that changes it changes
     * what every holder of this SongInfo sees. It is null when the key is absent. The other list
     * getters work the same way.
     */
    public List<LabelInfo> getLabels() {
        return labels;
    }

    /**
     * Two strings with no link enforced between them; either may be null when the banner object
     * omits it.
     */
    public static class BannerInfo implements HttpMarker {
        private static final long serialVersionUID = -7939537755939357717L;
        private String bannerUrl; // 广告图
        private String jumpUrl; //跳转

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public String getCreateTogetherAtlas() {
        return createTogetherAtlas;
    }

    /**
     * Ad placement for a song: a drawCode plus two AdUnit slots, master and fill, each null when
     * the response leaves it out.
     */
    public static class AdInfo implements HttpMarker {
        private static final long serialVersionUID = 2483040988246259124L;
        private String drawCode;
        private AdUnit fill;
        private AdUnit master;

        public String getDrawCode() {
            return drawCode;
        }

        public AdUnit getFill() {
            return fill;
        }

        public AdUnit getMaster() {
            return master;
        }

        /**
         * One ad slot. Its JSON keys are snake_case or renamed, so only isTemplate and slaveId
         * match their field names.
         */
        public static class AdUnit implements HttpMarker {
            private static final long serialVersionUID = 316826549816309363L;
            @SerializedName("ad_id")
            private String adId;
            /**
             * The JSON key type fills adSource, not a field named type. That lets type and ad_type
             * sit in the same object and land in two separate fields.
             */
            @SerializedName("type")
            private String adSource;
            @SerializedName("ad_type")
            private String adType;
            /**
             * Read from the key isTemplate; the getter has the same name, and the field is false
             * when the key is absent.
             */
            private boolean isTemplate;

            public String getAdId() {
                return adId;
            }

            public String getAdSource() {
                return adSource;
            }

            public String getAdType() {
                return adType;
            }

            public boolean isTemplate() {
                return isTemplate;
            }

            // Fields read and written by MediaFeedMapper.
            private String slaveId;
            public String getSlaveId() { return slaveId; }
        }
    }

    public String getCoverThumb() {
        return coverThumb;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * Every count is kept as a String, so values arrive exactly as the server formats them. A
     * caller that needs numbers must parse them itself and handle null or non-numeric text.
     */
    public static class CountsInfo implements HttpMarker {
        private static final long serialVersionUID = -5099752937224580985L;

        // 评论数
        private String commentCount;
        // 下载数
        private String downloadCount;
        // 热度值
        private String heatCount;
        // 点赞数
        private String likeCount;
        // 在线人次
        private String onlineCount;
        // 播放
        private String playCount;

        public String getCommentCount() {
            return commentCount;
        }

        public String getDownloadCount() {
            return downloadCount;
        }

        public String getHeatCount() {
            return heatCount;
        }

        public String getLikeCount() {
            return likeCount;
        }

        public String getOnlineCount() {
            return onlineCount;
        }

        public String getPlayCount() {
            return playCount;
        }

        // Fields read and written by MediaFeedMapper.
        private String shareCount;
        public String getShareCount() { return shareCount; }
        private String collectCount;
        public String getCollectCount() { return collectCount; }
        /**
         * Stored apart from playCount and not computed from it, so the two strings can differ.
         */
        private String playCountText;
        public String getPlayCountText() { return playCountText; }
    }

    /**
     * Nothing here chooses between cover and image or between link and url; each getter returns
     * its own field unchanged, null when absent.
     */
    public static class ShareInfo implements HttpMarker {
        private static final long serialVersionUID = -5199106139982555685L;
        private String cover;
        private String title;
        // 简介
        private String desc;
        private String link;
        private String image;
        private String url;

        public String getCover() {
            return cover;
        }

        public String getDesc() {
            return desc;
        }

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Id and name pair; SongInfo holds a list of these in tags, with the same list rules as
     * getLabels.
     */
    public static class TagInfo implements HttpMarker {
        private static final long serialVersionUID = 396491532760945009L;

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Uploader or author profile. nickname and musician_level_url are remapped to Java names, and
     * every other key matches its field.
     */
    public static class UserInfo implements HttpMarker {
        private static final long serialVersionUID = -828497879886994041L;
        private int age;
        private String avatarPendant;
        private String avatarUrl;
        private String city;
        /**
         * Filled from the JSON key isFollowed, and isFollowed() returns it; false when absent.
         */
        private boolean isFollowed;
        private String medalIcon;
        private String sex;
        private String userId;
        @SerializedName("nickname")
        private String nickName;
        private List<MedalInfo> medals;
        /**
         * Holds whatever string the key musician_level_url carries, even though the Java field is
         * named musicianLevel.
         */
        @SerializedName("musician_level_url")
        private String musicianLevel;

        /**
         * level and type are ints that default to 0 when missing, so a medal with no level reads
         * as level 0.
         */
        public static class MedalInfo implements HttpMarker {
            private static final long serialVersionUID = -6236348804342792384L;

            private String icon;
            private int level;
            private int type;

            public String getIcon() {
                return icon;
            }

            public int getLevel() {
                return level;
            }

            public int getType() {
                return type;
            }
        }

        public int getAge() {
            return age;
        }

        public String getAvatarPendant() {
            return avatarPendant;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getCity() {
            return city;
        }

        public String getMedalIcon() {
            return medalIcon;
        }

        public List<MedalInfo> getMedals() {
            return medals;
        }

        public String getMusicianLevel() {
            return musicianLevel;
        }

        public String getNickName() {
            return nickName;
        }

        public String getSex() {
            return sex;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isFollowed() {
            return isFollowed;
        }

        // Fields read and written by MediaFeedMapper.
        private String signature;
        public String getSignature() { return signature; }
        /**
         * Separate from SongInfo's own vip field; each comes from the vip key of its own JSON
         * object.
         */
        private int vip;
        public int getVip() { return vip; }
    }

    /**
     * Colors are kept as raw strings; nothing in this class parses or checks them.
     */
    public static class LabelInfo implements HttpMarker {
        private static final long serialVersionUID = -5621196903555351131L;

        private String name;
        private String bgColor;
        private String fontColor;
        private String type;

        public String getBgColor() {
            return bgColor;
        }

        public String getFontColor() {
            return fontColor;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Width and height are strings, not numbers, so layout code must parse them and cope with
     * null.
     */
    public static class VideoInfo implements HttpMarker {
        private static final long serialVersionUID = 772376548987576489L;

        private String fileType;
        private String height;
        private String playUrl;
        private String videoCover;
        private String videoCoverThumb;
        private String width;

        public String getFileType() {
            return fileType;
        }

        public String getHeight() {
            return height;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public String getVideoCover() {
            return videoCover;
        }

        public String getVideoCoverThumb() {
            return videoCoverThumb;
        }

        public String getWidth() {
            return width;
        }
    }

    public String getKuyinyueUrl() {
        return kuyinyueUrl;
    }

    public int getWantListenNum() {
        return wantListenNum;
    }

    public String getKuyinyueVideoUrl() {
        return kuyinyueVideoUrl;
    }

    /**
     * Reads the isDel field; see the note on that field about its JSON key.
     */
    public boolean isDeleted() {
        return isDel;
    }

    public String getLabelColor() {
        return labelColor;
    }

    public boolean isDraftBox() {
        return draftBox;
    }

    public boolean hasLrc() {
        return hasLrc;
    }

    public long getLikeTime() {
        return likeTime;
    }

    public int getIsNew() {
        return isNew;
    }

    public String getLink() {
        return link;
    }

    public boolean isTop() {
        return isTop;
    }

    public String getLrcCreateTime() {
        return lrcCreateTime;
    }

    /**
     * One of three setters in this class. It replaces the deserialized cover, and getDefaultCover
     * then returns the new value.
     */
    public void setDefaultCover(String defaultCover) {
        this.defaultCover = defaultCover;
    }

    public int getLrcStatus() {
        return lrcStatus;
    }

    /**
     * Sets the one field that JSON never fills.
     */
    public void setMusicalNoteNumRankType(String musicalNoteNumRankType) {
        this.musicalNoteNumRankType = musicalNoteNumRankType;
    }

    public String getLrcUrl() {
        return lrcUrl;
    }

    /**
     * Overwrites the int read from JSON; getUserRecommendMusic returns the new value.
     */
    public void setUserRecommendMusic(int userRecommendMusic) {
        this.userRecommendMusic = userRecommendMusic;
    }

    public String getLrcWord() {
        return lrcWord;
    }

    public int getMusicAuditionStartTime() {
        return musicAuditionStartTime;
    }

    public String getMusicalNoteNumRank() {
        return musicalNoteNumRank;
    }

    /**
     * Returns null unless setMusicalNoteNumRankType ran on this same instance.
     */
    public String getMusicalNoteNumRankType() {
        return musicalNoteNumRankType;
    }

    public String getMusicalNoteNumStr() {
        return musicalNoteNumStr;
    }

    public String getMusicalRankLabel() {
        return musicalRankLabel;
    }

    public String getName() {
        return name;
    }

    public String getOptimizeCover() {
        return optimizeCover;
    }

    public String getOriginalMusicName() {
        return originalMusicName;
    }

    public int getPcursor() {
        return pcursor;
    }

    public String getPicture() {
        return picture;
    }

    public VideoCover getPlayBackground() {
        return playBackground;
    }

    public int getPlayEndTime() {
        return playEndTime;
    }

    public int getPlayStartTime() {
        return playStartTime;
    }

    public int getPlayTime() {
        return playTime;
    }

    public int getDuration() {
        return duration;
    }

    public String getAbTest() {
        return abTest;
    }

    public String getPlayTimeText() {
        return playTimeText;
    }

    public String getAccompanyUrl() {
        return accompanyUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public int getAdGroup() {
        return adGroup;
    }

    public int getPlaylistIsTop() {
        return playlistIsTop;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    /**
     * A list kept apart from the single videoInfo object; neither is derived from the other.
     */
    public List<VideoInfo> getPublicVideoInfo() {
        return publicVideoInfo;
    }

    public AtlasInfo getAtlasInfo() {
        return atlasInfo;
    }

    public String getPublishTime() {
        return publishTime;
    }

    /**
     * picNum is its own field and is not computed from atlasPics, so getPicNum returns the count
     * as sent, which can differ from atlasPics.size().
     */
    public static class AtlasInfo implements HttpMarker {
        private static final long serialVersionUID = -1783109696294212073L;
        // 图集 id
        private String atlasId;
        // 图集列表
        private List<AtlasPic> atlasPics;
        // 图集状态
        private int atlasStatus;
        // 图集图片数
        private int picNum;

        /**
         * One picture of an atlas; picStatus is an int that defaults to 0.
         */
        public static class AtlasPic implements HttpMarker {
            private static final long serialVersionUID = 1856077993855643386L;
            // cdn url
            private String cdnUrl;
            // 图片状态
            private int picStatus;

            public String getCdnUrl() {
                return cdnUrl;
            }

            public int getPicStatus() {
                return picStatus;
            }
        }

        public String getAtlasId() {
            return atlasId;
        }

        public List<AtlasPic> getAtlasPics() {
            return atlasPics;
        }

        public int getAtlasStatus() {
            return atlasStatus;
        }

        public int getPicNum() {
            return picNum;
        }
    }

    public String getPvId() {
        return pvId;
    }

    public String getRecoReason() {
        return recoReason;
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

    public String getRecommendTitle() {
        return recommendTitle;
    }

    public CountsInfo getCounts() {
        return counts;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public String getCover() {
        return cover;
    }

    public String getSinger() {
        return singer;
    }

    public String getSourceDesc() {
        return sourceDesc;
    }

    public String getSourceLink() {
        return sourceLink;
    }

    public String getDefaultCover() {
        return defaultCover;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getDjMusicInfoUrl() {
        return djMusicInfoUrl;
    }

    public long getStartPlayTime() {
        return startPlayTime;
    }

    public int getFadeInTime() {
        return fadeInTime;
    }

    public List<String> getStaticBackgrounds() {
        return staticBackgrounds;
    }

    public int getFadeOutTime() {
        return fadeOutTime;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getFakeReco() {
        return fakeReco;
    }

    public List<TagInfo> getTags() {
        return tags;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getFileType() {
        return fileType;
    }

    public String getTopicId() {
        return topicId;
    }

    /**
     * The field is declared below this getter; declaration order does not affect Java or Gson.
     */
    public List<FootButton> getFootButtons() {
        return footButtons;
    }

    private List<FootButton> footButtons;

    /**
     * show is a plain boolean, so a button object without that key reads as false.
     */
    public static class FootButton implements HttpMarker {
        private static final long serialVersionUID = -1699460403735396177L;

        private String key;
        private String name;
        private String type;
        private boolean show;

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public boolean isShow() {
            return show;
        }

        // Fields read and written by MediaFeedMapper.
        private String icon;
        public String getIcon() { return icon; }
    }

    public String getType() {
        return type;
    }

    public int getGradualFrequency() {
        return gradualFrequency;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getHotTitle() {
        return hotTitle;
    }

    public int getUserRecommendMusic() {
        return userRecommendMusic;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public List<RecommendReason> getUserRecommendReason() {
        return userRecommendReason;
    }

    /**
     * One recommender entry with avatar, name, reason and uid strings; getUserRecommendReason
     * returns the list of these.
     */
    public static class RecommendReason implements HttpMarker {
        private static final long serialVersionUID = -5623896903528351348L;

        private String avatarSmall;
        private String nickname;
        private String reason;
        private String uid;

        public String getAvatarSmall() {
            return avatarSmall;
        }

        public String getNickname() {
            return nickname;
        }

        public String getReason() {
            return reason;
        }

        public String getUid() {
            return uid;
        }
    }

    public int getIsOpenAtlas() {
        return isOpenAtlas;
    }

    public String getUserRecommendStar() {
        return userRecommendStar;
    }

    public int getIsOpenMv() {
        return isOpenMv;
    }

    public String getUserRecommendTimes() {
        return userRecommendTimes;
    }

    // Fields read and written by MediaFeedMapper.
    private String author;
    public String getAuthor() { return author; }
    private String songId;
    public String getSongId() { return songId; }
    private String category;
    public String getCategory() { return category; }
    private String topic;
    public String getTopic() { return topic; }
    private String genre;
    public String getGenre() { return genre; }
    private String extra;
    public String getExtra() { return extra; }
    private String channel;
    public String getChannel() { return channel; }
    private String rankDesc;
    public String getRankDesc() { return rankDesc; }
    private String accompanyId;
    public String getAccompanyId() { return accompanyId; }
    private String accompanyName;
    public String getAccompanyName() { return accompanyName; }
    private String background;
    public String getBackground() { return background; }
    private String lrcType;
    public String getLrcType() { return lrcType; }
    private String tagIcon;
    public String getTagIcon() { return tagIcon; }
    private String themeColor;
    public String getThemeColor() { return themeColor; }
    private String playerBg;
    public String getPlayerBg() { return playerBg; }
    private String playerStyle;
    public String getPlayerStyle() { return playerStyle; }
    private String albumId;
    public String getAlbumId() { return albumId; }
    private String lockText;
    public String getLockText() { return lockText; }
    private String commentHint;
    public String getCommentHint() { return commentHint; }
    private String backgroundUrl;
    public String getBackgroundUrl() { return backgroundUrl; }
    private String location;
    public String getLocation() { return location; }
    private String rankTitle;
    public String getRankTitle() { return rankTitle; }
    private String sheetId;
    public String getSheetId() { return sheetId; }
    private String liveInfo;
    public String getLiveInfo() { return liveInfo; }
    private String coverBlur;
    public String getCoverBlur() { return coverBlur; }
    private String feedTag;
    public String getFeedTag() { return feedTag; }
    private String feedTagColor;
    public String getFeedTagColor() { return feedTagColor; }
    private String feedTagIcon;
    public String getFeedTagIcon() { return feedTagIcon; }
    private String singerId;
    public String getSingerId() { return singerId; }
    private String rankType;
    public String getRankType() { return rankType; }
    /**
     * These int flags default to 0 when the key is absent. A check such as getVip() == 1 is false
     * both for an explicit 0 and for a missing key.
     */
    private int downloadable;
    public int getDownloadable() { return downloadable; }
    private int pinned;
    public int getPinned() { return pinned; }
    private int original;
    public int getOriginal() { return original; }
    private int recommended;
    public int getRecommended() { return recommended; }
    private int highQuality;
    public int getHighQuality() { return highQuality; }
    private int price;
    public int getPrice() { return price; }
    private int lockType;
    public int getLockType() { return lockType; }
    private int showType;
    public int getShowType() { return showType; }
    private int style;
    public int getStyle() { return style; }
    private int hot;
    public int getHot() { return hot; }
    private int horizontal;
    public int getHorizontal() { return horizontal; }
    private int rankValue;
    public int getRankValue() { return rankValue; }
    private int commentEnabled;
    public int getCommentEnabled() { return commentEnabled; }
    private int vip;
    public int getVip() { return vip; }
    /**
     * Plain string list, separate from AtlasInfo.atlasPics; nothing keeps the two in step.
     */
    private List<String> atlasPictureList;
    public List<String> getAtlasPictureList() { return atlasPictureList; }

    // Fields read and written by MediaFeedMapper.
    private int status;
    public int getStatus() { return status; }
    /**
     * Null when the response has no jump object.
     */
    private JumpInfo jump;
    public JumpInfo getJump() { return jump; }
    /**
     * Filled from a JSON key adSource at song level, unlike AdUnit, whose adSource comes from the
     * key type.
     */
    private String adSource;
    /**
     * Booleans read from the keys free and unavailable, exposed as isFree and isUnavailable, and
     * false when absent.
     */
    private boolean free;
    private boolean unavailable;
    public String getAdSource() { return adSource; }
    public boolean isFree() { return free; }
    public boolean isUnavailable() { return unavailable; }

    /**
     * Url and text pair for the jump field; both are null when the jump object omits them.
     */
    public static class JumpInfo implements HttpMarker {
        private String url;
        private String text;
        public String getUrl() { return url; }
        public String getText() { return text; }
    }
}
