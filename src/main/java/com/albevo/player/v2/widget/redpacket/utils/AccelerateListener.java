package com.albevo.player.v2.widget.redpacket.utils;

import com.albevo.player.v2.widget.redpacket.RedPacketCombineView;
import app.reward.GlobalTaskState;

/**
 * Callbacks for red packet progress and acceleration. onStateChanged is called on entering a
 * state, and onProgress on each progress update.
 */
public interface AccelerateListener {
    /**
     * 加速状态
     */
    enum AccelerateState {
        /**
         * 无加速
         */
        NORMAL,

        /**
         * 进入加速
         */
        START,

        /**
         * 结束加速
         */
        FINISH,

        /**
         * 加速生效中
         */
        PROCESS,

        /**
         * No effect is tied to OTHER in AccelerateUIHelper.
         */
        OTHER
    }

    /**
     * 进度变化
     *
     * @param progress 当前进度
     */
    void onProgress(float progress);

    /**
     * 进入新的状态
     *
     * @param progress 当前进度
     * @param state 加速状态
     */
    void onStateChanged(float progress, AccelerateState state);


    /**
     * 红包状态变化
     *
     * @param state 红包状态
     * @param model 数据模型
     * @param lastCoins 上次金币数
     */
    void onRedPacketUpdate(RedPacketCombineView.RedPacketState state, GlobalTaskState model, int lastCoins);
}
