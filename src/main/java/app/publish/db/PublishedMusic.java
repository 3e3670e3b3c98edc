/*
 * Room entity for the published_music table, one row per song keyed by its local path. Name, MD5
 * and update time sit in plain columns reached through matching getters and setters.
 */
package app.publish.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.lanrenex.datasource.repository.db.configuration.DbConfigMarker;

@Entity(tableName = "published_music")
public class PublishedMusic implements DbConfigMarker {

    /**
     * Fixes the Java serialization id so that field changes do not alter it.
     */
    private static final long serialVersionUID = 3650718320180514142L;

    /**
     * 歌曲的本地路径
     */
    @PrimaryKey
    @NonNull
    private String path = "";

    /**
     * 歌曲名称
     */
    private String musicName;

    /**
     * 歌曲MD5
     */
    private String musicMD5;

    /**
     * 更新时间
     */
    private long updateTime;

    /**
     * The field, and so its column, is named musicMD5; Room finds the accessors by that name.
     */
    public String getMusicMD5() {
        return musicMD5;
    }

    public String getMusicName() {
        return musicName;
    }

    /**
     * Never null on a new instance, because the field starts as an empty string.
     */
    @NonNull
    public String getPath() {
        return path;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setMusicMD5(String musicMD5) {
        this.musicMD5 = musicMD5;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    /**
     * Changing the path changes the row's primary key, so two records with the same path map to
     * one key.
     */
    public void setPath(@NonNull String path) {
        this.path = path;
    }

    /**
     * Stores the long as given; nothing here fills in the current time.
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
