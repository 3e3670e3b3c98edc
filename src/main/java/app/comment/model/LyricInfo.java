/*
 * Holds a lyric payload from the server: the lyric text plus two lists of comments. Each comment
 * carries its author and an audio description that may be absent. Objects are filled by JSON
 * deserialization through field reflection, since none of these classes has setters or a filling
 * constructor. Any key missing from the JSON leaves its field null or zero.
 */
package app.comment.model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class LyricInfo implements HttpMarker {

    private static final long serialVersionUID = -8503116754055221951L;

    private String musicLrc;
    /**
     * Text and voice comments share the Comment type. Both lists are returned as stored, so a
     * missing key yields null rather than an empty list.
     */
    private List<Comment> textList;
    private List<Comment> voiceList;

    public String getMusicLrc() {
        return musicLrc;
    }

    public List<Comment> getTextList() {
        return textList;
    }

    public List<Comment> getVoiceList() {
        return voiceList;
    }

    public static class CommentUser implements HttpMarker {

        private static final long serialVersionUID = -5102072005395323601L;
        private int age;
        private String avatarUrl;
        private String city;
        /**
         * Declared int, so the JSON value must be a number; a JSON true or false here makes Gson
         * fail the whole parse.
         */
        private int isFollow;
        /**
         * The JSON key is lower-case nickname. Without this annotation the field name nickName
         * would be looked up instead, and the value would stay null.
         */
        @SerializedName("nickname")
        private String nickName;
        private String sex;
        private String userId;

        public int getAge() {
            return age;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getCity() {
            return city;
        }

        public int getIsFollow() {
            return isFollow;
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

    }

    public static class CommentAudio implements HttpMarker {
        private static final long serialVersionUID = 2637956275035762251L;
        private String content;
        private int startOffsetTime;
        private int voiceDuration;
        private String voiceFileUrl;

        public String getContent() {
            return content;
        }

        public int getStartOffsetTime() {
            return startOffsetTime;
        }

        public int getVoiceDuration() {
            return voiceDuration;
        }

        public String getVoiceFileUrl() {
            return voiceFileUrl;
        }
    }

    public static class Comment implements HttpMarker {
        private static final long serialVersionUID = 1189447737077197231L;
        private String content;
        /**
         * A nested object parsed as CommentAudio, left null when the comment's JSON has no
         * contentAudio key.
         */
        private CommentAudio contentAudio;
        private long createTime;
        private String id;
        private int isLike;
        private int likesNum;
        private String musicCode;
        private int replyNum;
        private int startOffsetTime;
        private CommentUser user;

        public String getContent() {
            return content;
        }

        public CommentAudio getContentAudio() {
            return contentAudio;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public int getIsLike() {
            return isLike;
        }

        public int getLikesNum() {
            return likesNum;
        }

        public String getMusicCode() {
            return musicCode;
        }

        public int getReplyNum() {
            return replyNum;
        }

        public int getStartOffsetTime() {
            return startOffsetTime;
        }

        public CommentUser getUser() {
            return user;
        }

    }
}
