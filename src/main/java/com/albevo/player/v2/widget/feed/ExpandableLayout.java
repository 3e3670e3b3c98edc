/*
 * Tracks an expand/collapse state and animates a float expandFraction between 0 (collapsed) and 1
 * (expanded) with an ObjectAnimator. expand and collapse each either start a 300 ms animation from
 * the current fraction or jump straight to the end value. Every step goes through
 * setExpandFraction and setState, and setState calls the onStateChanged hook. The class only
 * stores the fraction, so any visible change has to come from code that reads expandFraction or
 * state.
 */
package com.albevo.player.v2.widget.feed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public class ExpandableLayout extends ConstraintLayout {
    private static final String TAG = "ExpandableLayout";
    public static final int ANIMATION_DURATION = 300;

    private ObjectAnimator animator;
    protected ExpandState state = ExpandState.COLLAPSED;
    /**
     * Intermediate values appear only while an animation runs. Each new animation starts from this
     * value, so an interrupted move continues from where it stopped.
     */
    protected float expandFraction;

    protected OnChildViewClickListener childClickListener;

    public ExpandableLayout(@NonNull Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * onStateChanged fires on every write, even when the value is unchanged, so it fires on each
     * EXPANDING or COLLAPSING animation frame.
     */
    private void setState(ExpandState state) {
        this.state = state;
        onStateChanged();
    }

    /**
     * 展开
     */
    public void expand(boolean anim) {
        // Animates only from COLLAPSED or COLLAPSING. When the state is already EXPANDED or
        // EXPANDING, or anim is false, the else branch snaps to fully expanded at once. For
        // example, a collapse interrupted at 0.4 animates from 0.4 up to 1 over the full 300 ms.
        if ((state == ExpandState.COLLAPSED || state == ExpandState.COLLAPSING) && anim) {
            if (animator != null && animator.isRunning()) {
                // Animator.cancel() also delivers onAnimationEnd to the old listeners, so they run
                // and null the field before the next line assigns the new animator.
                animator.cancel();
            }
            // The property name makes ObjectAnimator call setExpandFraction by reflection; the
            // update listener below sets it again and updates the state.
            animator = ObjectAnimator.ofFloat(this, "expandFraction", expandFraction, 1);
            animator.setDuration(ANIMATION_DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setExpandFraction((Float) animation.getAnimatedValue());
                    setState(ExpandState.EXPANDING);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setState(ExpandState.EXPANDED);
                    animator = null;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animator = null;
                }
            });
            animator.start();
        } else {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            setExpandFraction(1);
            setState(ExpandState.EXPANDED);
        }
    }

    /**
     * 折叠
     */
    public void collapse(boolean anim) {
        // Mirrors expand: it animates down to 0 only from EXPANDED or EXPANDING. Otherwise it
        // snaps to 0 and COLLAPSED, which also stops a running expand animation.
        if ((state == ExpandState.EXPANDED || state == ExpandState.EXPANDING) && anim) {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            animator = ObjectAnimator.ofFloat(this, "expandFraction", expandFraction, 0);
            animator.setDuration(ANIMATION_DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setExpandFraction((Float) animation.getAnimatedValue());
                    setState(ExpandState.COLLAPSING);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    new StringBuilder().append("collapse onAnimationEnd: ").append(animation.isRunning());
                    setState(ExpandState.COLLAPSED);
                    animator = null;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    new StringBuilder().append("collapse onAnimationCancel: ").append(animation.isRunning());
                    animator = null;
                }
            });
            animator.start();
        } else {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            setExpandFraction(0);
            setState(ExpandState.COLLAPSED);
        }
    }

    /**
     * Returns false during EXPANDING, even when the fraction is close to 1.
     */
    public boolean isExpanded() {
        return state == ExpandState.EXPANDED;
    }

    protected void onStateChanged() {

    }

    // for animation
    public void setExpandFraction(float fraction) {
        // Public because ObjectAnimator must find this setter by name.
        this.expandFraction = fraction;
    }

    public interface OnChildViewClickListener {
        void onClick(View v);
    }

    public void setOnChildViewClickListener(OnChildViewClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    public enum ExpandState {
        /**
         * 收缩状态
         */
        COLLAPSED,
        /**
         * 展开中
         */
        EXPANDING,
        /**
         * 收缩中
         */
        COLLAPSING,
        /**
         * 展开状态
         */
        EXPANDED,
    }
}
