/*
 * Stores a CacheMusic as a Room row in offline_music keyed by its code string, and adds an offline
 * URL and flags for download completion, cached-list origin and local origin. It overrides getCode
 * and setCode, so calls made through a CacheMusic reference read and write this class's
 * primary-key field.
 */
package com.albevo.player.v2.repository.media.data;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "offline_music")
public class OfflineMusic extends CacheMusic {

    private static final long serialVersionUID = 8252276780780332711L;
    private String offlineUrl;

    @PrimaryKey
    @NonNull
    private String code = "";
    //  表示是否下载完成
    private boolean isDownloaded;
    //  是否是数据库里面的，用于在缓存中显示下载按钮
    private boolean isFromCachedList;
    //  是否是本地歌曲
    private boolean isLocal;

    public String getOfflineUrl() {
        return offlineUrl;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public boolean isFromCachedList() {
        return isFromCachedList;
    }

    @NonNull
    @Override
    public String getCode() {
        return code;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }


    public void setFromCachedList(boolean fromCachedList) {
        isFromCachedList = fromCachedList;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public void setOfflineUrl(String offlineUrl) {
        this.offlineUrl = offlineUrl;
    }

    @Override
    public void setCode(@NonNull String code) {
        this.code = code;
    }


}
