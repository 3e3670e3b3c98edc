/*
 * Shared base for the message models here. CommentMessage, LikeMessage, GiftMessage and
 * PraiseMessage extend it directly, and DynamicMessage extends it through CommentMessage, so a
 * field added here appears on all of them. It is a plain holder of profile, link and time fields,
 * with a getter and setter for each field and no validation.
 */
package app.message.model;

public class UserInfo {

    /**
     * String fields stay null until set, so display code must handle null nicknames, avatars and
     * URLs.
     */
    private String userId;
    private String nickname;
    private String avatar;
    private String musicCode;
    private String musicianLevelUrl;
    private String avatarPendant;
    private String userMedalUrl;
    private String link;
    /**
     * time is stored as text, and nothing here parses or orders it.
     */
    private String time;
    private String city;
    /**
     * gender and age are ints that read as 0 when never set, so a real 0 cannot be told apart from
     * a missing value. unread reads false until setUnread is called.
     */
    private int gender;
    private int age;
    private boolean unread;
    private String mediaType;

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarPendant() {
        return avatarPendant;
    }

    public String getCity() {
        return city;
    }

    public int getGender() {
        return gender;
    }

    public String getLink() {
        return link;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getMusicCode() {
        return musicCode;
    }

    public String getMusicianLevelUrl() {
        return musicianLevelUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTime() {
        return time;
    }

    public boolean isUnread() {
        return unread;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserMedalUrl() {
        return userMedalUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarPendant(String avatarPendant) {
        this.avatarPendant = avatarPendant;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setMusicCode(String musicCode) {
        this.musicCode = musicCode;
    }

    public void setMusicianLevelUrl(String musicianLevelUrl) {
        this.musicianLevelUrl = musicianLevelUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public void setUserMedalUrl(String userMedalUrl) {
        this.userMedalUrl = userMedalUrl;
    }
}
