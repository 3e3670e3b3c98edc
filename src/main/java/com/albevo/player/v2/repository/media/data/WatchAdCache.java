/*
 * Room entity for table down_load_watch_ad_cache: one row per code with a long lastTime, written
 * and read only through plain accessors.
 */
package com.albevo.player.v2.repository.media.data;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.lanrenex.datasource.repository.db.configuration.DbConfigMarker;

@Entity(tableName = "down_load_watch_ad_cache")
public class WatchAdCache implements DbConfigMarker {

    private static final long serialVersionUID = 1090969899471318652L;

    /**
     * NonNull key with no initializer: call setCode before inserting, or the NOT NULL constraint
     * rejects the row.
     */
    @PrimaryKey
    @NonNull
    private String code;

    private long lastTime;

    @NonNull
    public String getCode() {
        return code;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setCode(@NonNull String code) {
        this.code = code;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }
}
