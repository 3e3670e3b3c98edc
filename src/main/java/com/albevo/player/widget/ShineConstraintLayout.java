package com.albevo.player.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

/** A ConstraintLayout over whose children a highlight picture sweeps from side to side. */
public class ShineConstraintLayout extends ConstraintLayout {
    private static final long SWEEP_MILLIS = 1500L;

    private Drawable shine;
    private ValueAnimator animator;
    private float progress = -1f;
    private boolean resumeOnAttach;

    public ShineConstraintLayout(Context context) {
        super(context);
    }

    public ShineConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShineConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts sweeping the drawable across the layout; reverse runs it right to left, repeat keeps
     * sweeping until stopShine.
     */
    public void startShine(int drawableRes, boolean reverse, boolean repeat) {
        stopShine();
        shine = ContextCompat.getDrawable(getContext(), drawableRes);
        if (shine == null) {
            return;
        }
        animator = reverse ? ValueAnimator.ofFloat(1f, 0f) : ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(SWEEP_MILLIS);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(repeat ? ValueAnimator.INFINITE : 0);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopShine() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = -1f;
        invalidate();
    }

    public void pauseShine() {
        if (animator != null) {
            animator.pause();
        }
    }

    public void resumeShine() {
        if (animator != null) {
            animator.resume();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shine == null || progress < 0f) {
            return;
        }
        int height = getHeight();
        int width = shine.getIntrinsicWidth() > 0 ? shine.getIntrinsicWidth() * height
                / Math.max(1, shine.getIntrinsicHeight()) : height;
        int left = (int) (-width + (getWidth() + width) * progress);
        shine.setBounds(left, 0, left + width, height);
        shine.draw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator != null && resumeOnAttach) {
            resumeOnAttach = false;
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            resumeOnAttach = animator.isStarted();
            animator.cancel();
        }
    }
}
