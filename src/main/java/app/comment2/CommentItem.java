/*
 * Mutable bean holding the fields shared by every comment: author identity and badges, like state,
 * tree links, and per-item menu flags. AudioComment and ReplyComment extend it, and it implements
 * MultiValue, which SubCommentState also implements.
 */
package app.comment2;

import app.model.MultiValue;
import app.model.SourceSlot;

public class CommentItem implements MultiValue {
    private String avatar;
    private String avatarCircle;
    /**
     * ReplyComment overrides isAuthor and setAuthor with its own field, so on a reply this field
     * is not the one read.
     */
    private boolean author;
    /**
     * childId and parentId are plain strings that link comments; nothing here checks them.
     */
    private String childId;
    /**
     * folder holds a SourceSlot, the same type that CommentList stores as its items.
     */
    private SourceSlot folder;
    private int level;
    /**
     * likeCount is a string, so any display formatting is kept as given, with no arithmetic here.
     */
    private String likeCount;
    private boolean liked;
    /**
     * showDel and showReport are stored as given; this class decides neither.
     */
    private boolean showDel;
    private boolean showReport;
    private String userMedalUrl;
    private String musicianLevelUrl;
    private String nickname;
    private String parentId;
    private String time;
    private String userId;

    public String getAvatar() {
        return this.avatar;
    }

    public String getAvatarCircle() {
        return this.avatarCircle;
    }

    public String getChildId() {
        return this.childId;
    }

    public SourceSlot getFolder() {
        return this.folder;
    }

    public int getLevel() {
        return this.level;
    }

    public String getLikeCount() {
        return this.likeCount;
    }

    public String getMusicianLevelUrl() {
        return this.musicianLevelUrl;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getParentId() {
        return this.parentId;
    }

    public String getTime() {
        return this.time;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUserMedalUrl() {
        return this.userMedalUrl;
    }

    public boolean isAuthor() {
        return this.author;
    }

    public boolean isLiked() {
        return this.liked;
    }

    public boolean isShowDel() {
        return this.showDel;
    }

    public boolean isShowReport() {
        return this.showReport;
    }

    public void setAuthor(boolean author) {
        this.author = author;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarCircle(String avatarCircle) {
        this.avatarCircle = avatarCircle;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public void setFolder(SourceSlot folder) {
        this.folder = folder;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setMusicianLevelUrl(String musicianLevelUrl) {
        this.musicianLevelUrl = musicianLevelUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setShowDel(boolean showDel) {
        this.showDel = showDel;
    }

    public void setShowReport(boolean showReport) {
        this.showReport = showReport;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserMedalUrl(String userMedalUrl) {
        this.userMedalUrl = userMedalUrl;
    }
}
