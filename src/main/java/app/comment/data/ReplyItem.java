/*
 * Data holder for one reply that combines the text fields of CommentItem (username, reply target,
 * parent id) with the audio and profile fields of AudioCommentItem. Values arrive from outside,
 * for example through Gson, as the level_one_id mapping shows; missing keys leave Java defaults.
 * Unlike the comment classes it exposes two setters, so musicianLevelUrl and userMedalUrl can be
 * rewritten after loading, while every other field can't be changed through the class's methods.
 */
package app.comment.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

public class ReplyItem implements HttpMarker {
    /**
     * Fixed serialization id; changing it stops ReplyItem instances serialized earlier from being
     * read back.
     */
    private static final long serialVersionUID = 8257836061869395924L;

    private String area;
    private int age;
    private String avatarPendant;
    private String replyNum;
    private String audioPlayTime;
    private boolean isOfficial;
    private String content;
    private String userMedalUrl;
    private boolean isShowPraise;
    /**
     * audioFileSize, audioPlayTime, praiseNum and replyNum are strings and need parsing before use
     * as numbers.
     */
    private String audioFileSize;
    private String praiseNum;
    private boolean isShowReport;
    /**
     * username and name are separate fields and neither getter falls back to the other, so either
     * may be null.
     */
    private String username;
    private boolean isShowDel;
    private String userAvatar;
    private String replyTime;
    private String audioFileAddr;
    private boolean isAuthor;
    private String sex;
    private String uid;
    private boolean isReply;
    private boolean isPraise;
    private String musicianLevelUrl;
    private String name;
    private String toUserId;
    private String audioFileType;
    private String id;
    /**
     * Gson reads the JSON key level_one_id into parentId, the same mapping CommentItem uses.
     */
    @SerializedName("level_one_id")
    private String parentId;
    private int level;
    private String toUser;
    private int commentType;

    public boolean isPraise() {
        return isPraise;
    }

    public boolean isReply() {
        return isReply;
    }

    public boolean isShowDel() {
        return isShowDel;
    }

    public boolean isShowPraise() {
        return isShowPraise;
    }

    public boolean isShowReport() {
        return isShowReport;
    }

    /**
     * Overwrites the value loaded from input; nothing checks the argument, so passing null sets
     * the field to null.
     */
    public void setMusicianLevelUrl(String musicianLevelUrl) {
        this.musicianLevelUrl = musicianLevelUrl;
    }

    public void setUserMedalUrl(String userMedalUrl) {
        this.userMedalUrl = userMedalUrl;
    }

    public int getAge() {
        return age;
    }

    public String getArea() {
        return area;
    }

    public String getAudioFileAddr() {
        return audioFileAddr;
    }

    public String getAudioFileSize() {
        return audioFileSize;
    }

    public String getAudioFileType() {
        return audioFileType;
    }

    public String getAudioPlayTime() {
        return audioPlayTime;
    }

    public String getAvatarPendant() {
        return avatarPendant;
    }

    public int getCommentType() {
        return commentType;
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

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public String getReplyNum() {
        return replyNum;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public String getSex() {
        return sex;
    }

    public String getToUser() {
        return toUser;
    }

    public String getToUserId() {
        return toUserId;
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
}
