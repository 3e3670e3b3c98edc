/*
 * Caches the latest value from each of the three listener callbacks so that a listener attached
 * later can be brought up to date. Each callback overwrites only its own fields, and replayTo
 * re-issues whatever has been recorded.
 */
package com.albevo.player.v2.widget.redpacket.utils;

import androidx.annotation.NonNull;

import com.albevo.player.v2.widget.redpacket.RedPacketCombineView;
import app.reward.GlobalTaskState;

public class AccelerateStateRecorder implements AccelerateListener {
    /**
     * -1 means no red-packet progress has been recorded yet, and replayTo checks for it before
     * forwarding onProgress.
     */
    private float redPacketProgress = -1;
    private float accelerateProgress = -1;
    private GlobalTaskState redPacketModel; // 红包数据模型
    private AccelerateState accelerateState;
    private RedPacketCombineView.RedPacketState redPacketState;
    private int lastCoins;

    @Override
    public void onProgress(float progress) {
        this.redPacketProgress = progress;
    }

    @Override
    public void onStateChanged(float progress, AccelerateState state) {
        this.accelerateProgress = progress;
        this.accelerateState = state;
    }

    @Override
    public void onRedPacketUpdate(RedPacketCombineView.RedPacketState state, GlobalTaskState model, int lastCoins) {
        this.redPacketState = state;
        this.redPacketModel = model;
        this.lastCoins = lastCoins;
    }

    /**
     * Replays the red-packet state first, then the red-packet progress, then the acceleration
     * state, each only if it was recorded. The acceleration state is gated on its progress field,
     * not on the state being non-null.
     */
    public void replayTo(@NonNull AccelerateListener listener) {
        if (null != redPacketState) {
            listener.onRedPacketUpdate(redPacketState, redPacketModel, lastCoins);
        }

        if (-1 != redPacketProgress) {
            listener.onProgress(redPacketProgress);
        }

        if (-1 != accelerateProgress) {
            listener.onStateChanged(accelerateProgress, accelerateState);
        }
    }
}
