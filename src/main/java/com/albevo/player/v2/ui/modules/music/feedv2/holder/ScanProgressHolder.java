/*
 * Shows a scan-in-progress row whose icon spins counter-clockwise without stopping while it is
 * bound. Each bind clears the previous animation and posts a fresh start. Lifecycle calls are
 * handed to HolderLifecycleHelper.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import scan.ScanProgressModel;

public class ScanProgressHolder extends MultiTypeViewHolder<ScanProgressModel> implements HolderLifecycle {
    private final Animation spinAnimation;
    private final ImageView progressView;

    public ScanProgressHolder(@NonNull View itemView) {
        super(itemView);
        progressView = itemView.findViewById(R.id.ivProgress);
        // Rotates from 0 to -360 degrees, which is counter-clockwise, about the view's own centre
        // (0.5 of its width and height).
        spinAnimation = new RotateAnimation(
                0f, -360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        spinAnimation.setInterpolator(new LinearInterpolator());
        // One full turn every 1500 ms at constant speed, repeated forever. fillAfter keeps the
        // last angle if the animation ends.
        spinAnimation.setDuration(1500);
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setFillAfter(true);
    }

    @Override
    public void bindData(@NonNull ScanProgressModel scanInfoModel) {
        // 重新开始旋转动画
        progressView.clearAnimation();
        // The start is posted to the view's queue rather than run inline, so it runs after this
        // bind returns and after the clearAnimation call above.
        progressView.post(this::startSpin);
    }

    private void startSpin() {
        progressView.startAnimation(spinAnimation);
    }

    @Override
    public void onDestroy() {
        HolderLifecycleHelper.dispatchDestroy(this);
    }

    @Override
    public void onPause() {
        HolderLifecycleHelper.dispatchPause(this);
    }

    @Override
    public void onResume() {
        HolderLifecycleHelper.dispatchResume(this);
    }
}
