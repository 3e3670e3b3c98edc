/*
 * Base for red packet styles built from Lottie animations. The inner image switches between a
 * waiting and a falling drawable, a separate drawable tracks progress, and a looping background
 * animation plays behind them. Subclasses supply the two asset paths and may use the
 * onWaitDrawableBound hook. A primary instance publishes its fall frame through GlobalTaskState
 * and a LiveMirror post. Mirror instances observe that post and copy the stored frames into their
 * own drawables. bind must run first, since it finds the views and starts every asset load.
 */
package com.albevo.player.v2.widget.redpacket.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.albevo.fm.R;
import com.albevo.player.v2.common.listener.DebouncedClickListener;
import com.albevo.player.v2.widget.redpacket.RedPacketCombineView;

import app.reward.GlobalTaskState;
import com.lanrenex.base.livemirror.LiveMirror;

import app.annotation.NonNull2;

public abstract class LottieRedPacketUi extends RedPacketUiStyle {

    private ImageView innerView;
    private ImageView progressView;

    /**
     * All three drawables exist from construction, so state changes can act on them before their
     * compositions finish loading.
     */
    private final LottieDrawable progressDrawable = new LottieDrawable();
    protected final LottieDrawable waitDrawable = new LottieDrawable();
    protected final LottieDrawable fallDrawable = new LottieDrawable();

    public static final String TAG = "NewUIMoveAndDropCoin";
    private final Observer<String> observer = it -> onRedPacketUpdated(it);

    public LottieRedPacketUi(RedPacketCombineView redPacket) {
        super(redPacket);
    }

    private void bindProgressAnim(LottieComposition composition) {
        progressDrawable.setComposition(composition);
        progressDrawable.setFrame(0);
        progressView.setImageDrawable(progressDrawable);
    }

    /**
     * Runs when the wait asset loads. It rewinds to frame 0 and installs the drawable. Only on a
     * non-mirror does it call the subclass hook.
     */
    private void bindWaitAnim(LottieComposition composition) {
        waitDrawable.setComposition(composition);
        waitDrawable.setFrame(0);
        innerView.setImageDrawable(waitDrawable);
        if (!redPacket.isMirror()) {
            onWaitDrawableBound(waitDrawable);
        }
    }

    /**
     * Does nothing by default.
     */
    protected void onWaitDrawableBound(LottieDrawable waitDrawable) {

    }

    private void bindFallAnim(LottieComposition composition) {
        fallDrawable.setComposition(composition);
        fallDrawable.setFrame(0);
    }

    @Override
    public void bind(ViewGroup redPacketRootView, ViewGroup inflate, DebouncedClickListener redPacketSingleClickListener) {
        innerView = inflate.findViewById(R.id.redPacketInner);
        innerView.setOnClickListener(redPacketSingleClickListener);
        progressView = inflate.findViewById(R.id.redPacketProgress);
        bindBackground(inflate);
        // All loads are asynchronous, so each drawable starts to show only when its own
        // composition arrives.
        LottieCompositionFactory.fromAsset(inflate.getContext(),
                "redpacket/progress.json").addListener(this::bindProgressAnim);
        LottieCompositionFactory.fromAsset(inflate.getContext(),
                getWaitJsonPath()).addListener(this::bindWaitAnim);
        LottieCompositionFactory.fromAsset(inflate.getContext(),
                getFallJsonPath()).addListener(this::bindFallAnim);

        AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                redPacket.onFallingEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                redPacket.onFallingEnd();
            }
        };
        fallDrawable.addAnimatorListener(listener);

        // The primary red packet publishes its frames; follower copies replay them.
        if (!redPacket.isMirror()) {
            // Publishes on every fall frame update, so mirrors follow frame by frame.
            fallDrawable.addAnimatorUpdateListener(this::onFallEnd);
        } else {
            // Mirrors never publish; they only replay what the primary stores.
            LiveMirror.getInstance().observe("redPacketLottieUpdated", String.class, observer);
        }
    }


    /**
     * Registered only on the non-follower. It stores fallDrawable.getFrame() in GlobalTaskState, then
     * posts an empty string; receivers read the frames from GlobalTaskState, not from the payload.
     */
    private void onFallEnd(ValueAnimator valueAnimator) {
        // Despite the name, this runs on each update of the fall animator, not only at its end.
        GlobalTaskState.getInstance().getAnimationFrames().setFallingFrame(
                fallDrawable.getFrame()
        );
        LiveMirror.getInstance().post("redPacketLottieUpdated", "");
    }


    @Override
    public void onDestroy() {
        // Matches bind: only mirrors registered the observer.
        if (redPacket.isMirror()) {
            LiveMirror.getInstance().removeObserver("redPacketLottieUpdated", observer);
        }
    }

    private static void loadBackgroundAnim(ImageView bg, LottieComposition composition) {
        LottieDrawable drawable = new LottieDrawable();
        drawable.setComposition(composition);
        drawable.setFrame(0);
        bg.setImageDrawable(drawable);
        // The background repeats forever, starting as soon as its composition loads, whatever the
        // state.
        drawable.setRepeatCount(LottieDrawable.INFINITE);
        drawable.start();
    }

    private void onRedPacketUpdated(String data) {
        // Both frames are read from GlobalTaskState. This class writes only the falling frame.
        fallDrawable.setFrame(GlobalTaskState.getInstance().getAnimationFrames().getFallingFrame());
        waitDrawable.setFrame(GlobalTaskState.getInstance().getAnimationFrames().getWaitingFrame());
    }


    @Override
    public void onStateChanged(RedPacketCombineView.RedPacketState state, GlobalTaskState redPacketModel, int lastCoins) {
        switch (state) {
            case IDLE:
                // IDLE pauses the fall, rewinds and pauses progress, and shows the waiting
                // drawable without resuming it.
                stopIfPlaying(fallDrawable);
                progressDrawable.setFrame(0);
                stopIfPlaying(progressDrawable);
                innerView.setImageDrawable(waitDrawable);
                break;
            case LOADING:
            case PAUSE:
                innerView.setImageDrawable(waitDrawable);
                break;
            case FALLING:
                // Progress is reset on FALLING even when a null model skips the fall itself.
                progressDrawable.setFrame(0);
                stopIfPlaying(progressDrawable);
                if (redPacketModel == null) {

                } else {
                    innerView.setImageDrawable(fallDrawable);
                    // Restarting at frame 0 also restarts what mirrors see, because the primary
                    // publishes each new frame.
                    fallDrawable.setFrame(0);
                    fallDrawable.start();
                }
                break;
        }
    }

    protected void stopIfPlaying(LottieDrawable drawable) {
        if (drawable.isAnimating()) {
            drawable.pauseAnimation();
        }
    }

    protected void bindBackground(ViewGroup inflate) {
        ImageView lDrawable = inflate.findViewById(R.id.redPacketBg);
        LottieCompositionFactory.fromAsset(inflate.getContext(),
                "redpacket/background.json").addListener(composition -> loadBackgroundAnim(lDrawable, composition));
    }

    protected void playIfIdle(LottieDrawable drawable) {
        if (!drawable.isAnimating()) {
            drawable.resumeAnimation();
        }
    }

    @Override
    public void updateProgress(float progress) {
        // Lottie progress runs from 0 to 1; for example, 0.5 shows the middle of progress.json.
        progressDrawable.setProgress(progress);
    }

    @NonNull2
    protected abstract String getWaitJsonPath();

    @NonNull2
    protected abstract String getFallJsonPath();
}
