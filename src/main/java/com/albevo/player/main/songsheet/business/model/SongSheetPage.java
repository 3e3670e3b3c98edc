package com.albevo.player.main.songsheet.business.model;

/**
 * One row of a song sheet page.
 */
public class SongSheetPage {

    private final String id;
    private final String title;
    private final String subtitle;
    private final String cover;
    private final String desc;
    private final String author;
    private final String userId;
    private final String tag;
    private final String playCount;
    private final String avatar;
    private final String createTime;

    public SongSheetPage(String id, String title, String subtitle, String cover, String desc, String author,
                         String userId, String tag, String playCount, String avatar, String createTime) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.cover = cover;
        this.desc = desc;
        this.author = author;
        this.userId = userId;
        this.tag = tag;
        this.playCount = playCount;
        this.avatar = avatar;
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCover() {
        return cover;
    }

    public String getDesc() {
        return desc;
    }

    public String getAuthor() {
        return author;
    }

    public String getUserId() {
        return userId;
    }

    public String getTag() {
        return tag;
    }

    public String getPlayCount() {
        return playCount;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreateTime() {
        return createTime;
    }
}
