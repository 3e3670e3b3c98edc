package com.albevo.player.v2.business.media.pool.observer;

import com.albevo.player.v2.business.media.model.MusicItem;

import app.annotation.NonNull2;

/**
 * 推荐接口
 *
 */
public interface CommendObserver {
    /**
     * 推荐回调
     *
     * @param user 是否用户推荐
     * @param changedModel 改变的 model
     */
    void onCommendChanged(boolean user, @NonNull2 MusicItem changedModel);
}
