/*
 * Plays enter and exit animations on a chosen view of a popup built on BasePopWindow.
 * setAnimationsWithAnchor loads both animations, picks the animated view and arms a one-shot
 * layout listener that starts the enter animation. Each animation is wrapped so every frame
 * reports its progress to an optional EnterExitListener. dismiss goes through canDismiss or a
 * force flag, and dismissAnimated plays the exit animation before the base class dismiss runs.
 */
package com.albevo.player.v2.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import androidx.annotation.Nullable;

public abstract class AnimatedPopWindow extends BasePopWindow {
    private Animation enterAnimation;
    private Animation exitAnimation;

    private View anchorView2;
    private EnterExitListener enterExitListener;

    /**
     * Starts the enter animation on the first global layout after registration, then unregisters
     * itself so later relayouts do not replay it.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (anchorView2 != null) {
                anchorView2.startAnimation(enterAnimation);
                anchorView2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    };

    public AnimatedPopWindow(Activity activity) {
        super(activity);
    }

    public AnimatedPopWindow(Activity activity, int showAtLocationViewId) {
        super(activity, showAtLocationViewId);
    }

    protected boolean canDismiss() {
        return true;
    }

    /**
     * Ignores the given style and passes 0, so the window's own animation never plays on top of
     * the view animations.
     */
    @Override
    public void setAnimationStyle(int animationStyleResId) {
        // disable system animation style
        super.setAnimationStyle(0);
    }

    public EnterExitListener getEnterExitListener() {
        return enterExitListener;
    }

    /**
     * 使用默认的 popup view作为动画主体
     * <p>
     * see {@link #setAnimationsWithAnchor(int, int, View)}
     */
    public void setAnimations(int enterAnimationResId, int exitAnimationResId) {
        setAnimationsWithAnchor(enterAnimationResId, exitAnimationResId, null);
    }

    /**
     * 使用当前view作为动画主体执行动画<p>
     */
    public void setAnimationsWithAnchor(int enterAnimationResId, int exitAnimationResId, @Nullable View anchor) {
        enterAnimation = createAnimation(enterAnimationResId, true);
        exitAnimation = createAnimation(exitAnimationResId, false);
        if (anchor == null) {
            this.anchorView2 = popContentView;
        } else {
            this.anchorView2 = anchor;
        }
        if (enterAnimation != null && anchorView2 != null) {
            // Removing first keeps repeated calls from stacking copies of the same listener on one
            // view.
            anchorView2.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            anchorView2.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    public void setEnterExitListener(EnterExitListener enterExitAnimationListener) {
        this.enterExitListener = enterExitAnimationListener;
    }

    private Animation createAnimation(int animationId, boolean enter) {
        Animation entryAnim = AnimationUtils.loadAnimation(activity, animationId);
        // The set shares its interpolator with its children and copies the loaded animation's
        // timing, so the progress child runs over the same span and curve as the visible one.
        AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(entryAnim);
        animation.addAnimation(new ListenerAnimation(enter));

        animation.setInterpolator(entryAnim.getInterpolator());
        animation.setDuration(entryAnim.getDuration());
        animation.setFillAfter(entryAnim.getFillAfter());
        animation.setFillBefore(entryAnim.getFillBefore());
        animation.setRepeatMode(entryAnim.getRepeatMode());
        animation.setStartTime(entryAnim.getStartTime());
        animation.setStartOffset(entryAnim.getStartOffset());

        return animation;
    }

    /**
     * Changes nothing on screen; it only forwards each frame's interpolated time to the listener,
     * tagged as enter or exit.
     */
    private class ListenerAnimation extends Animation {
        boolean isEnter;

        public ListenerAnimation(boolean isEnter) {
            this.isEnter = isEnter;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            if (enterExitListener != null) {
                enterExitListener.onAnimationProgress(interpolatedTime, isEnter);
            }
        }
    }

    /**
     * Either a pending forced dismissal or canDismiss returning true leads to the animated
     * dismissal; otherwise the call is ignored and the popup stays open.
     */
    @Override
    public void dismiss() {
        if (forceDismiss) {
            dismissAnimated();
        } else if (canDismiss()) {
            dismissAnimated();
        }
    }

    private boolean forceDismiss = false;

    /**
     * The flag keeps its value after this call, so passing true also lets later plain dismiss
     * calls skip canDismiss.
     */
    protected void dismissForced(boolean dismiss) {
        forceDismiss = dismiss;
        dismiss();
    }

    protected void dismissAnimated() {
        if (exitAnimation == null) {
            super.dismiss();
            return;
        }
        // A dismissal requested while the exit animation is still running is dropped, so the base
        // dismiss runs once per playback.
        if (!exitAnimation.hasStarted() || exitAnimation.hasEnded()) {
            exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clearing first removes any fill-after state from the view before the base
                    // class dismisses the window.
                    if (anchorView2 != null) {
                        anchorView2.clearAnimation();
                    }
                    AnimatedPopWindow.super.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            if (anchorView2 != null) {
                anchorView2.startAnimation(exitAnimation);
            }
        }
    }

    public interface EnterExitListener {
        /**
         * @param isEnter true:进入动画进度；false:退出动画进度
         */
        void onAnimationProgress(float progress, boolean isEnter);
    }
}
