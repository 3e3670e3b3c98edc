package com.albevo.player.v2.widget.pregress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring that fills clockwise from the top for a progress from 0 to 1, drawn with a gradient and
 * moved there by an animation of a set length.
 */
public class SimpleRingProgress extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int[] gradientColors = {Color.parseColor("#FF2B3D"), Color.parseColor("#FF2B3D")};
    private float progress;
    private long animationTime = 1000;
    private ValueAnimator animator;

    public SimpleRingProgress(Context context) {
        this(context, null);
    }

    public SimpleRingProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f,
                getResources().getDisplayMetrics()));
    }

    public void setRingGradientColor(int[] colors) {
        this.gradientColors = colors;
        ringPaint.setShader(null);
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setAnimationTime(long animationTime) {
        this.animationTime = animationTime;
    }

    /**
     * Animates from one progress to the other over the animation time, replacing a running
     * animation.
     */
    public void animateProgress(float from, float to) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(Math.max(0, animationTime));
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = ringPaint.getStrokeWidth() / 2f;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        if (ringPaint.getShader() == null && gradientColors != null && gradientColors.length > 1) {
            ringPaint.setShader(new SweepGradient(oval.centerX(), oval.centerY(), gradientColors, null));
        } else if (gradientColors != null && gradientColors.length == 1) {
            ringPaint.setColor(gradientColors[0]);
        }
        canvas.save();
        canvas.rotate(-90f, oval.centerX(), oval.centerY());
        canvas.drawArc(oval, 0f, 360f * progress, false, ringPaint);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ringPaint.setShader(null);
    }
}
