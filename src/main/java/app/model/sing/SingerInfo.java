/*
 * Mutable bean for a singer's profile and lyric data. It has one derived check, hasUsableLrc(),
 * which combines the lyric text with the hasLrc flag.
 */
package app.model.sing;

import util.StringUtils;

public class SingerInfo {
    private int age;
    private String avatarUrl;
    private String city;
    private String lrcContent;
    private long lrcCreateTime;
    private String nickName;
    private String sex;
    private boolean hasLrc;

    public int getAge() {
        return age;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCity() {
        return city;
    }

    public String getLrcContent() {
        return lrcContent;
    }

    public long getLrcCreateTime() {
        return lrcCreateTime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    /**
     * True only when StringUtils.isNotEmpty(lrcContent) holds and hasLrc is set. For example,
     * hasLrc true with lyric text that the check rejects gives false, and so does non-empty text
     * with hasLrc false.
     */
    public boolean hasUsableLrc() {
        return StringUtils.isNotEmpty(lrcContent) && hasLrc;
    }

    /**
     * Returns the raw flag only; hasUsableLrc() also requires the lyric text to be present.
     */
    public boolean getHasLrc() {
        return hasLrc;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setHasLrc(boolean hasLrc) {
        this.hasLrc = hasLrc;
    }

    public void setLrcContent(String lrcContent) {
        this.lrcContent = lrcContent;
    }

    public void setLrcCreateTime(long lrcCreateTime) {
        this.lrcCreateTime = lrcCreateTime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
