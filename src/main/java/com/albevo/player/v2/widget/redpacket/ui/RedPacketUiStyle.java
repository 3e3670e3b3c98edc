package com.albevo.player.v2.widget.redpacket.ui;

import android.view.ViewGroup;

import com.albevo.player.v2.common.listener.DebouncedClickListener;
import com.albevo.player.v2.widget.redpacket.RedPacketCombineView;
import com.albevo.player.v2.widget.redpacket.utils.AccelerateListener;

import app.reward.GlobalTaskState;

/**
 * A visual style for a red packet view: it supplies the layout, binds its views and reacts to
 * state, progress and acceleration. onAccelerate, onDestroy and the mirror hooks do nothing unless
 * overridden.
 */
public abstract class RedPacketUiStyle {

    protected RedPacketCombineView redPacket;

    public RedPacketUiStyle(RedPacketCombineView redPacket) {
        this.redPacket = redPacket;
    }

    public abstract int getLayoutId();

    public abstract void bind(ViewGroup redPacketRootView, ViewGroup inflate, DebouncedClickListener redPacketSingleClickListener);

    public void onAccelerate(float progress, AccelerateListener.AccelerateState accelerateState) {

    }

    public abstract void onStateChanged(RedPacketCombineView.RedPacketState state, GlobalTaskState redPacketModel, int lastCoins);

    public abstract void updateProgress(float progress);

    public void onDestroy() {

    }

    public void applyMirrorStyle() {

    }

    public void applyMirrorLottie() {

    }
}
