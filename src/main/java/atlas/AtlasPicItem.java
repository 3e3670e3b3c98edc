package atlas;

/**
 * One picture of a song's gallery and the user who posted it.
 */
public class AtlasPicItem {
    private final String id;
    private final String url;
    private final int width;
    private final int height;
    private final long createTime;
    private final String uid;
    private final String nickname;
    private final String avatar;

    public AtlasPicItem(String id, String url, int width, int height, long createTime, String uid,
                        String nickname, String avatar) {
        this.id = id;
        this.url = url;
        this.width = width;
        this.height = height;
        this.createTime = createTime;
        this.uid = uid;
        this.nickname = nickname;
        this.avatar = avatar;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
