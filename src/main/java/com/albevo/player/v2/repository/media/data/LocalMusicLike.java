/*
 * Room entity for local_music_like. likeMusicCode is a foreign key to local_music.musicCode with a
 * unique index, so each music code has at most one like row, and while SQLite enforces foreign
 * keys a row for an unknown code is rejected; the unique index still allows several NULLs. With no
 * onDelete action, deleting a local_music row that still has a like row fails, so the like row
 * must be removed first.
 */
package com.albevo.player.v2.repository.media.data;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.lanrenex.datasource.repository.db.configuration.DbConfigMarker;

/**
 * 数据库Like表
 */

@Entity(tableName = "local_music_like",
        foreignKeys = @ForeignKey(entity = LocalMusic.class,
                parentColumns = "musicCode", childColumns = "likeMusicCode"),
        indices = {@Index(value = {"likeMusicCode"}, unique = true)})
public class LocalMusicLike implements DbConfigMarker {

    private static final long serialVersionUID = 4399496709830764391L;

    // With autoGenerate, an id of 0 on insert counts as unset and SQLite assigns the next one,
    // e.g. 3 after rows 1 and 2; a nonzero id is inserted as given.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "ID")
    private int id;               //主键, 自动生成

    private String likeMusicCode;                   //like歌曲Code

    private String likeUserId;                   //like 用户ID

    private long likeTime;            //like时间

    // A row can exist with isLiked false, so readers must check this flag rather than only whether
    // a row exists.
    private boolean isLiked;                   //是否like

    public int getId() {
        return id;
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
