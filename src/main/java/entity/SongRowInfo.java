package entity;

/**
 * One song sheet row of a category page (MediaRowsPage), as shown in the song sheet square.
 */
public class SongRowInfo {

    private String id;
    private String title;
    private String subtitle;
    private String cover;
    private String desc;
    private String author;
    private String userId;
    private String tag;
    private String playCount;
    private String avatar;
    private String createTime;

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
