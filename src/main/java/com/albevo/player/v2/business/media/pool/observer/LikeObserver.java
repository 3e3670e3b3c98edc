package com.albevo.player.v2.business.media.pool.observer;

import com.albevo.player.v2.business.media.model.MusicItem;

/**
 * 喜欢接口
 *
 */
public interface LikeObserver {

    /**
     * 喜欢切换回调
     *
     * @param like      是否喜欢
     * @param model 当前item
     */
    void onLikeChanged(boolean like, MusicItem model);
}
