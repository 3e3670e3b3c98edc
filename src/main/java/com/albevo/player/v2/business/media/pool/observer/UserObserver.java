package com.albevo.player.v2.business.media.pool.observer;

import com.albevo.player.v2.business.media.pool.MediaUser;

/**
 * 用户接口
 *
 */
public interface UserObserver {

    /**
     * 关注切换回调
     *
     * @param follow     是否关注
     * @param mediaExtra 当前用户
     */
    void onFollowChanged(boolean follow, MediaUser mediaExtra);
}
