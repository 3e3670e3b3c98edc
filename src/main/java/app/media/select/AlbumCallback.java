package app.media.select;

import androidx.annotation.Nullable;

import com.bilibili.boxing.model.entity.AlbumEntity;

import java.util.List;

/**
 * 媒体库回调
 *
 */
public interface AlbumCallback {

    /**
     * 媒体库加载完成
     *
     * @param list 媒体集合
     */
    void onAlbumsLoaded(@Nullable List<AlbumEntity> list);
}
