/*
 * Standalone red packet style that does not use the Lottie base class. An inner image switches
 * between a waiting and a falling Lottie animation. A RedPacketWaveView shows progress as a rising
 * fill. A gradient amount label pops in along a scale curve while the fall plays. bind must run
 * before onStateChanged or updateProgress, because those touch the views it looks up. Frame sync
 * arrives through the LiveMirror key redPacketLottieUpdated, which this style observes until
 * onDestroy.
 */
package com.albevo.player.v2.widget.redpacket.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.albevo.fm.R;
import com.albevo.player.v2.common.listener.DebouncedClickListener;
import com.albevo.player.v2.utils.NumberUtils;
import com.albevo.player.v2.widget.redpacket.RedPacketCombineView;
import com.albevo.player.widget.GradientTextView;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;

import app.reward.GlobalTaskState;
import com.albevo.player.services.base.AppContext2;
import com.lanrenex.base.livemirror.LiveMirror;

import app.util4.ScreenUtils;
import app.annotation.NonNull2;

public class DetailRedPacketUi extends RedPacketUiStyle {

    private ImageView innerView;
    private GradientTextView amountView;
    private RedPacketWaveView waveView;

    // Scale of the amount text for each frame of the falling animation.
    private final float[] scaleCurve = new float[]{
            0f, 0.108f, 0.366f, 0.673f, 0.931f, 1.04f, 1.025f, 0.99f, 0.949f, 0.914f, 0.9f
    };

    /**
     * Both drawables exist before their compositions load. That lets innerView hold waitDrawable
     * straight away; it starts drawing once the asset arrives.
     */
    protected final LottieDrawable waitDrawable = new LottieDrawable();
    protected final LottieDrawable fallDrawable = new LottieDrawable();

    /**
     * Kept in a field so onDestroy can remove the same instance. The posted string itself is
     * ignored.
     */
    private final Observer<String> observer = it -> onRedPacketUpdated(it);

    public DetailRedPacketUi(RedPacketCombineView redPacket) {
        super(redPacket);
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_red_packet_ui_ab_detail;
    }

    @Override
    public void bind(ViewGroup redPacketRootView, ViewGroup inflate, DebouncedClickListener redPacketSingleClickListener) {
        innerView = inflate.findViewById(R.id.redPacketInner);
        innerView.setOnClickListener(redPacketSingleClickListener);
        waveView = inflate.findViewById(R.id.waveView);
        // The wave animator keeps invalidating the view, and that is also what repaints it after
        // updateProgress.
        waveView.startWave();
        setBackgroundShape(inflate);
        innerView.setImageDrawable(waitDrawable);
        // Both assets load asynchronously. The fall composition is reset to frame 0 when it
        // arrives.
        LottieCompositionFactory.fromAsset(inflate.getContext(), getWaitJsonPath()).addListener(waitDrawable::setComposition);
        LottieCompositionFactory.fromAsset(inflate.getContext(), getFallJsonPath()).addListener(this::bindFallAnim);
        // End and cancel both call onFallingEnd, so the red packet hears about the fall whether it
        // completes or is cancelled.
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
        fallDrawable.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The current frame indexes scaleCurve through NumberUtils.clamp with bounds 0 and
                // 10. Over frames 0 to 10 the label grows from 0, overshoots to 1.04 and settles
                // at 0.9. Every later frame holds 0.9.
                Integer idx = NumberUtils.clamp(fallDrawable.getFrame(), 0, scaleCurve.length - 1);
                float scale = scaleCurve[idx];
                amountView.setScaleX(scale);
                amountView.setScaleY(scale);
            }
        });
        // Looked up after the update listener is added; the listener reads it only once fall
        // frames start updating.
        amountView = inflate.findViewById(R.id.increaseView);
        ShapeBuilder.Builder shapeBuilder = new ShapeBuilder.Builder(GradientDrawable.RECTANGLE);
        amountView.setGradientDrawable(shapeBuilder.gradientType(GradientDrawable.LINEAR_GRADIENT)
                .stroke(0, 0)
                .gradientColors(new int[]{
                        Color.parseColor("#FFFF5928"), Color.parseColor("#FFFF0026")
                }).gradientRadius(0).angle(270).build());
        // Registered on every bind, whether or not this red packet is a mirror.
        LiveMirror.getInstance().observe("redPacketLottieUpdated", String.class, observer);
    }

    private void setBackgroundShape(ViewGroup inflate) {
        ImageView bg = inflate.findViewById(R.id.redPacketBg);
        ShapeBuilder.Builder shapeBuilder = new ShapeBuilder.Builder(GradientDrawable.RECTANGLE);
        bg.setBackground(shapeBuilder.corners(0, ScreenUtils.dpToPx(20f), ScreenUtils.dpToPx(20f), 0)
                .solidColor(Color.parseColor("#4D000000")).build());
    }

    private void bindFallAnim(LottieComposition composition) {
        fallDrawable.setComposition(composition);
        fallDrawable.setFrame(0);
    }

    @Override
    public void onStateChanged(RedPacketCombineView.RedPacketState state, GlobalTaskState redPacketModel, int lastCoins) {

        // Only FALLING shows the label. The FALLING branch below still skips the text and the
        // animation when the model is null.
        amountView.setVisibility(state == RedPacketCombineView.RedPacketState.FALLING ? View.VISIBLE : View.INVISIBLE);
        switch (state) {
            case IDLE:
                // IDLE pauses the fall, empties the wave and resumes the waiting loop.
                stopIfPlaying(fallDrawable);
                waveView.setProgress(0);
                innerView.setImageDrawable(waitDrawable);
                playIfIdle(waitDrawable);
                break;
            case LOADING:
            case PAUSE:
                innerView.setImageDrawable(waitDrawable);
                playIfIdle(waitDrawable);
                break;
            case FALLING:
                if (redPacketModel == null) {

                } else {
                    amountView.setText(AppContext2.getContext().getString(R.string.redpacket_add_money,
                            lastCoins));
                    // Pauses the waiting loop, empties the wave, then restarts the fall from frame
                    // 0. Its end or cancel reaches onFallingEnd through the listener set in bind.
                    stopIfPlaying(waitDrawable);
                    waveView.setProgress(0);
                    innerView.setImageDrawable(fallDrawable);
                    fallDrawable.setFrame(0);
                    fallDrawable.start();
                }
                break;
        }
    }

    protected void stopIfPlaying(LottieDrawable drawable) {
        if (drawable.isAnimating()) {
            // Pausing keeps the current frame, so a later resumeAnimation continues from there
            // instead of restarting.
            drawable.pauseAnimation();
        }
    }

    protected void playIfIdle(LottieDrawable drawable) {
        if (!drawable.isAnimating()) {
            drawable.resumeAnimation();
        }
    }

    @Override
    public void onDestroy() {
        LiveMirror.getInstance().removeObserver("redPacketLottieUpdated", observer);
    }

    private void onRedPacketUpdated(String data) {
        // Copies the frames stored in GlobalTaskState into both drawables, whatever string was
        // posted.
        fallDrawable.setFrame(GlobalTaskState.getInstance().getAnimationFrames().getFallingFrame());
        waitDrawable.setFrame(GlobalTaskState.getInstance().getAnimationFrames().getWaitingFrame());
    }


    @NonNull2
    protected String getFallJsonPath() {
        return "redpacket/fall_money.json";
    }

    @NonNull2
    protected String getWaitJsonPath() {
        return "redpacket/waiting_still.json";
    }

    @Override
    public void updateProgress(float progress) {
        // Only stores the value on the wave view; it is painted on the next wave animator tick.
        waveView.setProgress(progress);
    }

}
