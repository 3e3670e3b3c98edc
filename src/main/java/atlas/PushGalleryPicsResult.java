package atlas;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

/**
 * The pictures of a song's gallery, each with the user who posted it.
 */
public class PushGalleryPicsResult implements HttpMarker {
    private List<Pic> picList;

    public List<Pic> getPicList() {
        return picList;
    }

    public static class Pic implements HttpMarker {
        private String id;
        private String url;
        private int width;
        private int height;
        private long createTime;
        private User user;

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

        public User getUser() {
            return user;
        }
    }

    public static class User implements HttpMarker {
        private String uid;
        private String nickname;
        private String avatar;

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
}
