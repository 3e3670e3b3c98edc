/*
 * Shows a cache-clearing dialog that ignores outside touches and sits on a transparent window
 * background. showClearResult(false) plays a loading Lottie animation with a loading title.
 * showClearResult(true) waits one second, then runs a one-second alpha dip on the whole content
 * view; partway through the dip the update listener swaps in the finished image and title, and
 * when the animator ends or is cancelled the dialog dismisses itself. showClearResult relies on
 * onViewCreated having already bound the views, and onDismiss removes any fade still waiting to
 * start.
 */
package com.albevo.player.mine.setting.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.albevo.fm.R;
import com.albevo.player.ui.core.BaseDialogFragment3;
import com.lanrenex.ui.app.mvp.MvpPresenter;

public class ClearCacheDialog extends BaseDialogFragment3 {

    private View contentView;
    private TextView tvTitle;
    private LottieAnimationView lavLoading;
    /**
     * Guards the one-time swap to the finished state, since every animation frame after 500 ms
     * would otherwise set the image and text again.
     */
    private boolean finished = false;
    /**
     * Held as a field so that the same Runnable instance is both posted in showClearResult and
     * removed in onDismiss.
     */
    private final Runnable dismissRunnable = this::startFadeAnimation;

    private void onAnimationUpdate(ValueAnimator animator) {
        // The animator runs 1000 ms from alpha 1 to 0.1 and back to 1, so at about 500 ms the view
        // is near its faintest when the content changes.
        if (animator.getCurrentPlayTime() > 500 && !finished) {
            finished = true;
            lavLoading.setImageResource(R.drawable.setting_clear_cache_finish);
            tvTitle.setText(R.string.local_setting_clear_finish);
        }
    }

    private void startFadeAnimation() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentView, "alpha", 1f, 0.1f, 1f).setDuration(1000);
        animator.addUpdateListener(this::onAnimationUpdate);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // Both end and cancel dismiss, but only while the fragment is attached and not
                // already being removed, so an animation finishing after the dialog was closed
                // another way does not dismiss it a second time.
                if (!isRemoving() && isAdded()) {
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!isRemoving() && isAdded()) {
                    dismissAllowingStateLoss();
                }
            }
        });
        animator.start();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.setCanceledOnTouchOutside(false);
            // The transparent colour leaves only the inflated layout visible instead of the
            // default dialog background.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), com.dorvanor.sdk.R.color.transparent)));
        }
        return inflater.inflate(R.layout.setting_dialog_setting_clear_cache_loading, container, false);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[0];
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Removes a fade posted by showClearResult(true) that has not started yet; without this it
        // could still run after the dialog is gone.
        contentView.removeCallbacks(dismissRunnable);
        contentView.clearAnimation();
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    private void bindViews(View view) {
        contentView = view;
        tvTitle = view.findViewById(R.id.tv_title);
        lavLoading = view.findViewById(R.id.lav_loading);
    }

    public void showClearResult(boolean finish) {
        if (finish) {
            contentView.postDelayed(dismissRunnable, 1000);
        } else {
            lavLoading.setAnimation(R.raw.clear_cache_loading);
            lavLoading.playAnimation();
            tvTitle.setText(R.string.local_setting_clear_loading);
        }
    }
}
