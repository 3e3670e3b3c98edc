/*
 * Drives the red-packet acceleration effects on two image views. Entering START plays a one-shot
 * rocket GIF in its container, and when the GIF ends the fire GIF is shown only if the state is
 * then START or PROCESS. FINISH and NORMAL hide the fire. onProgressChanged is the entry point and
 * reacts only when the state changes. bindViews must run first, because all three views are looked
 * up there and are null before it.
 */
package com.albevo.player.v2.widget.redpacket.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.albevo.fm.R;
import com.albevo.player.v2.common.listener.DebouncedClickListener;
import com.albevo.player.v2.utils.glide.GlideImageHelper;

public class AccelerateUIHelper {

    public static final String TAG = "AccelerateUIHelper";

    private ImageView fireImage;
    private ImageView rocketImage;
    private View rocketContainer;

    /**
     * Last applied state, which is null at first, so the first non-null state passed to
     * onProgressChanged is always applied.
     */
    private AccelerateListener.AccelerateState accelerateState = null;

    /**
     * 播放火箭动画，结束后按状态开启火焰特效
     */
    private void playRocketAnimation() {
        rocketContainer.setVisibility(View.VISIBLE);
        // The listener runs once the GIF is ready. Returning false lets Glide still put the
        // drawable on rocketImage as usual.
        GlideImageHelper.loadAssetGif(rocketImage,"accelerate/redpacket_accelerate_rocket.gif",new RequestListener<GifDrawable>() {
            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                // A single loop makes onAnimationEnd fire after one play; a GIF that loops forever
                // would never reach it.
                resource.setLoopCount(1);
                resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                    @Override
                    public void onAnimationEnd(Drawable drawable) {
                        // 动画播放结束后
                        rocketContainer.setVisibility(View.GONE);
                        // Reads the field when the animation ends rather than when it starts, so a
                        // FINISH or NORMAL that arrives during the rocket play keeps the fire
                        // hidden.
                        if (accelerateState != AccelerateListener.AccelerateState.START && accelerateState != AccelerateListener.AccelerateState.PROCESS) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("不开启火焰特效 原因 state：").append(accelerateState.name());
                        } else {
                            fireImage.setVisibility(View.VISIBLE);
                            GlideImageHelper.loadAsset(fireImage, "accelerate/redpacket_accelerate_fire.gif");
                        }
                    }
                });

                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                return false;
            }
        });
    }

    private void applyState(AccelerateListener.AccelerateState accelerateState) {
        // PROCESS and OTHER fall to default and change nothing, so PROCESS keeps whatever the
        // rocket callback has already shown.
        switch (accelerateState) {
            case START:
                playRocketAnimation();
                break;
            case FINISH:
            case NORMAL:
                if (fireImage.getVisibility() != View.GONE) {
                    fireImage.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 绑定所有View
     */
    public void bindViews(ViewGroup redPacketRootView, ViewGroup coinContainer, DebouncedClickListener redPacketSingleClickListener) {
        fireImage = coinContainer.findViewById(R.id.redPacketFire);
        rocketImage = coinContainer.findViewById(R.id.redPacketRocket);
        rocketContainer = coinContainer.findViewById(R.id.clRedPacketRocket);
    }


    /**
     * 加速状态变化时更新特效
     *
     * @param progress     当前进度
     * @param accelerateState 当前加速状态
     */
    public void onProgressChanged(float progress, AccelerateListener.AccelerateState accelerateState) {
        // Because of the equality check, the rocket plays only on a transition into START, not on
        // every progress update that repeats START.
        if (this.accelerateState != accelerateState) {
            this.accelerateState = accelerateState;
            applyState(accelerateState);
        }
    }

}
