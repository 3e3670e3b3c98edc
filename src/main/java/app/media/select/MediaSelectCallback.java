package app.media.select;

import androidx.annotation.Nullable;

import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.List;

/**
 * 媒体回调
 *
 */
public interface MediaSelectCallback<T extends BaseMedia> {
    /**
     * 媒体集合加载完成回调
     *
     * @param medias 媒体集合
     * @param cursor 位置
     */
    void onMediaLoaded(@Nullable List<T> medias, int cursor);

    /**
     * 媒体是否可以被选择
     *
     * @param path 媒体路径
     * @return 结果
     */
    boolean canSelect(String path);
}
