/*
 * Read-only data holder for one audio comment: user profile fields, text content, audio file
 * details, counters and display flags. Nothing in the class assigns a field, so each stays at its
 * Java default (null, 0 or false) unless filled from outside, for example by a reflection-based
 * JSON mapper. Callers should expect null for any string the input left out.
 */
package app.comment.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * 音频评论数据
 *
 */
public class AudioCommentItem implements HttpMarker {
    /**
     * Fixed id checked by Java serialization; changing it stops instances serialized earlier from
     * being read back.
     */
    private static final long serialVersionUID = 6217559082340811432L;

    private String area;
    private int age;
    private String avatarPendant;
    /**
     * Counts and sizes such as replyNum, praiseNum and audioFileSize are kept as text, so a caller
     * must parse them before any arithmetic.
     */
    private String replyNum;
    private String audioPlayTime;
    /**
     * Boolean fields keep the is prefix and their getters reuse it, so isOfficial() exposes a bean
     * property named official, not isOfficial.
     */
    private boolean isOfficial;
    private String content;
    private String musicianLevelUrl;
    private String userMedalUrl;
    private boolean isShowPraise;
    private String audioFileSize;
    private String praiseNum;
    private boolean isShowReport;
    private boolean isShowDel;
    private String userAvatar;
    private String replyTime;
    private String audioFileAddr;
    private boolean isAuthor;
    private String sex;
    private String uid;
    private boolean isPraise;
    private String name;
    private String audioFileType;
    private String id;
    private int level;
    /**
     * commentType and level read as 0 when the input leaves them out.
     */
    private int commentType;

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

    public String getUid() {
        return uid;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserMedalUrl() {
        return userMedalUrl;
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

    public boolean isShowDel() {
        return isShowDel;
    }

    public boolean isShowPraise() {
        return isShowPraise;
    }

    public boolean isShowReport() {
        return isShowReport;
    }
}
