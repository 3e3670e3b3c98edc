/*
 * Mutable bean for one sing work in a feed, with a getter and setter for each field. It holds the
 * author, media and timing data and the like, download and expire state. feedSourceType starts as
 * "music", and every other field starts at null, 0 or false until set.
 */
package app.model.sing;

public class SingWork {
    private String avatar;
    private String code;
    private int durationSeconds;
    /**
     * The "music" default holds only until setFeedSourceType is called; passing null replaces it
     * with null.
     */
    private String feedSourceType = "music";
    private String feedType;
    private String workId;
    /**
     * likeCount and liked are independent, and setLiked does not adjust the count, so a like
     * toggle needs both setters.
     */
    private int likeCount;
    private String nickname;
    private String playUrl;
    /**
     * time is a String kept apart from the int durationSeconds; neither is derived from the other.
     */
    private String time;
    private String title;
    private String userId;
    /**
     * Only a flag changed through setDownloading; this class holds no download logic.
     */
    private boolean downloading;
    /**
     * Exposed as getFeedExpire() and setFeedExpire() rather than under the field's own name, so
     * code looking for this property must use those method names.
     */
    private boolean expire;
    private boolean liked;

    public void setPlayUrl(String paramString) {
        this.playUrl = paramString;
    }

    public void setTime(String paramString) {
        this.time = paramString;
    }

    public void setTitle(String paramString) {
        this.title = paramString;
    }

    public void setUserId(String paramString) {
        this.userId = paramString;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getCode() {
        return this.code;
    }

    public int getDurationSeconds() {
        return this.durationSeconds;
    }

    public String getFeedSourceType() {
        return this.feedSourceType;
    }

    public String getFeedType() {
        return this.feedType;
    }

    public String getWorkId() {
        return this.workId;
    }

    public int getLikeCount() {
        return this.likeCount;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getPlayUrl() {
        return this.playUrl;
    }

    public String getTime() {
        return this.time;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUserId() {
        return this.userId;
    }

    public boolean getDownloading() {
        return this.downloading;
    }

    public boolean getFeedExpire() {
        return this.expire;
    }

    public boolean getLiked() {
        return this.liked;
    }

    public void setAvatar(String paramString) {
        this.avatar = paramString;
    }

    public void setCode(String paramString) {
        this.code = paramString;
    }

    public void setDownloading(boolean paramBoolean) {
        this.downloading = paramBoolean;
    }

    public void setDurationSeconds(int paramInt) {
        this.durationSeconds = paramInt;
    }

    public void setFeedExpire(boolean paramBoolean) {
        this.expire = paramBoolean;
    }

    public void setFeedSourceType(String paramString) {
        this.feedSourceType = paramString;
    }

    public void setFeedType(String paramString) {
        this.feedType = paramString;
    }

    public void setWorkId(String paramString) {
        this.workId = paramString;
    }

    public void setLikeCount(int paramInt) {
        this.likeCount = paramInt;
    }

    public void setLiked(boolean paramBoolean) {
        this.liked = paramBoolean;
    }

    public void setNickname(String paramString) {
        this.nickname = paramString;
    }
}
