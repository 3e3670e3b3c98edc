/*
 * Describes one music track as read from an HTTP payload: identifying text, cover, playback and
 * file details, lyrics, counts, tags, sharing data, the user and a video variant, with each nested
 * object defined as its own HttpMarker class. Every field is private with only a getter, so values
 * come from the deserializer and stay null, false or unset when the payload omits them. Most
 * numeric-looking values, such as counts, sizes, play time and score, are kept as strings, so
 * callers must parse them before doing arithmetic or sorting.
 */
package music.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

public class MusicInfo implements HttpMarker {

    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable after the class changes,
     * provided the type is Serializable.
     */
    private static final long serialVersionUID = -5410417876748192436L;

    private String abTest;
    private String code;
    private MusicCounts counts;
    private String cover;
    private String description;
    private String fileSize;
    private String fileType;
    /**
     * isLiked and isValid are strings rather than booleans, so checks compare text values, and a
     * missing key gives null, not false.
     */
    private String isLiked;
    private String isValid;
    /**
     * Primitive, so an absent key reads as false; nothing in this class ties this flag to whether
     * lrc is null or populated.
     */
    private boolean hasLrc;
    /**
     * Returned as-is by getLrc, without copying, and null when the payload omits it.
     */
    private List<String> lrc;
    private String name;
    private String pcursor;
    /**
     * playTime and playTimeText are two independent strings; this class does no conversion between
     * them.
     */
    private String playTime;
    private String playTimeText;
    private String playUrl;
    private String publishTime;
    private String score;
    /**
     * shareInfo, userInfo and videoInfo are nested objects that are null when their key is
     * missing, so callers check before reading them.
     */
    private ShareInfo shareInfo;
    private String singer;
    private List<MusicTag> tags;
    private String title;
    private UserInfo userInfo;
    private MusicVideoInfo videoInfo;

    public String getAbTest() {
        return abTest;
    }

    public String getCode() {
        return code;
    }

    public MusicCounts getCounts() {
        return counts;
    }

    public String getCover() {
        return cover;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public String getIsLiked() {
        return isLiked;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getIsValid() {
        return isValid;
    }

    public List<String> getLrc() {
        return lrc;
    }

    public String getName() {
        return name;
    }

    public String getPcursor() {
        return pcursor;
    }

    public String getPlayTime() {
        return playTime;
    }

    public String getPlayTimeText() {
        return playTimeText;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getScore() {
        return score;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public String getSinger() {
        return singer;
    }

    public List<MusicTag> getTags() {
        return tags;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public MusicVideoInfo getVideoInfo() {
        return videoInfo;
    }

    public boolean hasLrc() {
        return hasLrc;
    }

    /**
     * Every count is a String, so a missing count is null rather than 0, and totals or comparisons
     * need parsing first.
     */
    public static class MusicCounts implements HttpMarker {

        private static final long serialVersionUID = 7472320803891303272L;

        private String commentCount;
        private String downloadCount;
        private String heatCount;
        private String likeCount;
        private String onlineCount;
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
    }

    /**
     * A tag pairs an id with a name, both held as strings.
     */
    public static class MusicTag implements HttpMarker {


        private static final long serialVersionUID = -1034841542037068884L;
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
     * Sharing data is four independent strings with no validation of the url or image values.
     */
    public static class ShareInfo implements HttpMarker {

        private static final long serialVersionUID = -527496354967285396L;
        private String desc;
        private String image;
        private String url;
        private String title;

        public String getDesc() {
            return desc;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * age is a String while isFollowed is a primitive boolean, which reads as false when the key
     * is absent.
     */
    public static class UserInfo implements HttpMarker {
        private static final long serialVersionUID = 988670859880704758L;

        private String age;
        private String avatarUrl;
        private String city;
        private boolean isFollowed;
        private String nickname;
        private String sex;
        private String userId;

        public String getAge() {
            return age;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getCity() {
            return city;
        }

        public String getNickname() {
            return nickname;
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
    }

    /**
     * Repeats the parent's fileSize, fileType and playUrl fields for a video variant and adds
     * videoCover; every field is a string.
     */
    public static class MusicVideoInfo implements HttpMarker {

        private static final long serialVersionUID = 8001979686619072552L;

        private String fileSize;
        private String fileType;
        private String playUrl;
        private String videoCover;

        public String getFileSize() {
            return fileSize;
        }

        public String getFileType() {
            return fileType;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public String getVideoCover() {
            return videoCover;
        }
    }
}
