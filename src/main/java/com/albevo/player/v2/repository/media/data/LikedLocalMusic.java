/*
 * Carries no @Entity of its own: it extends the local_music entity and adds the columns
 * LocalMusicLike declares (ID, likeMusicCode, likeUserId, likeTime, isLiked), so one result row
 * holding both tables' columns can fill a single object.
 */
package com.albevo.player.v2.repository.media.data;

import androidx.room.ColumnInfo;
import androidx.room.Ignore;

public class LikedLocalMusic extends LocalMusic {

    private static final long serialVersionUID = 5057928683624374296L;

    @ColumnInfo(name = "ID")
    private int id;

    private String likeMusicCode;                   //like歌曲Code

    private String likeUserId;                   //like 用户ID

    private long likeTime;            //like时间

    private boolean isLiked;                   //是否like

    /**
     * Static, so it is never read from a row; getDefaultLikeCount() returns 1 for every caller.
     */
    @Ignore
    private static final int defaultLikeCount = 1;         //默认like数量

    @Ignore
    private String likeCount;         //like数量

    public static int getDefaultLikeCount() {
        return defaultLikeCount;
    }

    public int getId() {
        return id;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getLikeMusicCode() {
        return likeMusicCode;
    }

    public long getLikeTime() {
        return likeTime;
    }

    public String getLikeUserId() {
        return likeUserId;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setLikeMusicCode(String likeMusicCode) {
        this.likeMusicCode = likeMusicCode;
    }

    public void setLikeTime(long likeTime) {
        this.likeTime = likeTime;
    }

    public void setLikeUserId(String likeUserId) {
        this.likeUserId = likeUserId;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }
}
