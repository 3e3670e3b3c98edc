/*
 * Maps a paged JSON reply onto Java objects: the outer object holds int paging counters and a rows
 * list of Comment, and each Comment nests a UserProfile under userInfo. Every field is private
 * with only a getter, so values arrive through deserialization and nothing here changes them
 * afterward. A key missing from the JSON leaves its field at the Java default, 0 for numbers and
 * null for the list and strings.
 */
package app.model.feed;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * 分页 json转换
 */
public class PagedList implements HttpMarker {
    private static final long serialVersionUID = 3005740067687951793L;
    /**
     * The counters are ints, so absent keys read as 0. A loop testing currentPage < totalPage then
     * stops at once instead of failing.
     */
    private int count;
    private int currentPage;
    private int pageSize;
    /**
     * Null, not empty, when the reply has no rows key, so check before iterating.
     */
    private List<Comment> rows;
    private int totalPage;

    public int getCount() {
        return count;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<Comment> getRows() {
        return rows;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public static final class UserProfile implements HttpMarker {

        private static final long serialVersionUID = -3008898553130464461L;
        private int age;
        private String avatarUrl;
        private String city;
        /**
         * Reads the lowercase JSON key nickname into the camel-case field nickName.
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

    public static final class Comment implements HttpMarker {
        private static final long serialVersionUID = 3926579462934366348L;
        private String audioFileAddr;
        private int audioPlayTime;
        private int commentsType;
        private String contents;
        private long createTime;
        private int id;
        /**
         * Kept as an int rather than a boolean, so callers compare the number themselves.
         */
        private int isPraised;
        private int praiseNum;
        private UserProfile userInfo;

        public String getAudioFileAddr() {
            return audioFileAddr;
        }

        public int getAudioPlayTime() {
            return audioPlayTime;
        }

        public int getCommentsType() {
            return commentsType;
        }

        public String getContents() {
            return contents;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public int getIsPraised() {
            return isPraised;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        public UserProfile getUserInfo() {
            return userInfo;
        }
    }
}
