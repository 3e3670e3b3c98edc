package com.albevo.player.v2.business.media.pool.observer;

import com.albevo.player.v2.business.media.model.MusicItem;

/**
 * 下载接口
 *
 */
public interface DownloadObserver {

    /**
     * 下载切换回调
     *
     * @param download 是否下载
     * @param model    当前item
     */
    void onDownloadChanged(boolean download, MusicItem model);
}
