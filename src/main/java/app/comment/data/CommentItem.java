/*
 * Read-only holder for one text comment: author profile fields, reply target, counters and display
 * flags. No code in the class writes a field, so values come from outside, such as Gson
 * deserialization, and absent keys leave null, 0 or false.
 */
package app.comment.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

/**
 * 评论数据
 *
 */
public class CommentItem implements HttpMarker {
    private static final long serialVersionUID = -9035733938131096869L;

    /**
     * Gson fills parentId from the JSON key level_one_id; without this annotation, under Gson's
     * default naming it would look for a key named parentId and leave the field null.
     */
    @SerializedName("level_one_id")
    private String parentId;

    private int level;
    private String id;
    private String uid;
    private String username;
    /**
     * praiseNum is text, not a number, so callers parse it before counting.
     */
    private String praiseNum;
    private String toUserId;
    private String toUser;
    private String content;
    private String replyTime;
    private String userAvatar;
    private String avatarPendant;
    private String musicianLevelUrl;
    private String userMedalUrl;
    /**
     * Each is-prefixed boolean has a getter that reuses the field name, e.g. isReply() for
     * isReply.
     */
    private boolean isAuthor;
    private boolean isPraise;
    private boolean isReply;
    private boolean isShowReport;
    private boolean isShowDel;
    private boolean isOfficial;

    public String getAvatarPendant() {
        return avatarPendant;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public String getMusicianLevelUrl() {
        return musicianLevelUrl;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public String getToUserId() {
        return toUserId;
    }

    public String getToUser() {
        return toUser;
    }

    public String getUid() {
        return uid;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserMedalUrl() {
        return userMedalUrl;
    }

    public String getUsername() {
        return username;
    }

    public boolean isAuthor() {
        return isAuthor;
    }

    public boolean isOfficial() {
        return isOfficial;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public boolean isReply() {
        return isReply;
    }

    public boolean isShowDel() {
        return isShowDel;
    }

    public boolean isShowReport() {
        return isShowReport;
    }
}
