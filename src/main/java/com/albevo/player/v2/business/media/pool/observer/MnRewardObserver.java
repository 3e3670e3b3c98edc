package com.albevo.player.v2.business.media.pool.observer;

/**
 * 奖励接口
 *
 */
public interface MnRewardObserver {

    /**
     * 奖励回调
     *
     * @param code      音乐code
     * @param musicalNoteNumStr 奖励个数
     */
    void onMnReward(String code, String musicalNoteNumStr);
}
