/*
 * A red packet view that always reports itself as a mirror. After the base initialisation it
 * applies the mirror style and lottie. It then listens for "redPacketLottieUpdated" events and
 * sets its animation frame from the shared GlobalTaskState gold egg frame. The subscription is
 * removed when the view is detached.
 */
package com.albevo.player.v2.widget.redpacket;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.lanrenex.base.livemirror.LiveMirror;

import app.reward.GlobalTaskState;

public class RedPacketMirrorView extends RedPacketCombineView {
    private static final String TAG = "RedPacketMirror";
    private Observer<String> lottieObserver;

    @Override
    protected void initView(Context context) {
        super.initView(context);
        uiDelegate.applyMirrorStyle();
        uiDelegate.applyMirrorLottie();
        // The observer is kept in a field so the same instance can be passed to unsubscribe.
        lottieObserver = it -> onLottieUpdated(it);
        LiveMirror.getInstance().subscribe("redPacketLottieUpdated", String.class, lottieObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (lottieObserver != null) {
            LiveMirror.getInstance().unsubscribe("redPacketLottieUpdated", lottieObserver);
        }
    }

    /**
     * Final, so subclasses such as SmallRedPacketView are mirrors too, and the controller's
     * callback ignores their egg-ready and restore events.
     */
    @Override
    public final boolean isMirror() {
        return true;
    }

    public RedPacketMirrorView(Context context) {
        super(context);
    }

    private void onLottieUpdated(String entity) {
        // The event payload is ignored; the frame is read from the shared animation state.
        lottieAnimation.setFrame(GlobalTaskState.getInstance().getAnimationFrames().getGoldEggFrame());

    }
}
