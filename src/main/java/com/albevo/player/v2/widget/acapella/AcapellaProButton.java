/*
 * Draws a record button: a fixed white ring around a red inner shape that morphs between a circle
 * and a small rounded square. setState runs a value animator from 0 to 1 for IDLE to RECORDING,
 * and from 1 to 0 for the way back. Each frame stores the value in animationProgress and
 * invalidates, and onDraw derives the inner size and corner radius from it. onMeasure caches the
 * view size that onDraw centers on.
 */
package com.albevo.player.v2.widget.acapella;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.Nullable;

public class AcapellaProButton extends View {

    private ButtonState state;
    /**
     * True from an animation's start until it ends or is cancelled; while it is true, setState
     * ignores calls entirely, so a request made mid-animation is dropped rather than queued.
     */
    private boolean animating;

    // 按钮大小
    private static final float OUTER_SIZE = 58;
    /**
     * Sizes are in dp and are multiplied by density when drawing.
     */
    private static final float INNER_SIZE = 50;

    private static final float ICON_RADIUS = 24;

    private static final float STROKE_WIDTH = 4;

    // 半径大小
    private static final float CORNER_RADIUS_START = 25;

    private final Paint paint;
    private final float density;
    private RectF squareBounds = new RectF();
    private float viewWidth;
    private float viewHeight;
    private float animationProgress;

    public AcapellaProButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        state = ButtonState.IDLE;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
        density = getResources().getDisplayMetrics().density;
    }

    private void applyAnimatedValue(ValueAnimator animation) {
        animationProgress = (float) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 画外圈
        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density * 2);
        float xCenter = viewWidth / 2;
        float yCenter = viewHeight / 2;
        // The ring is 2dp wide with a 29dp radius.
        canvas.drawCircle(xCenter, yCenter, density * OUTER_SIZE / 2, paint);

        // 画内圈
        float measure = (CORNER_RADIUS_START - (21 * animationProgress)) * density;
        squareBounds.left = xCenter - (INNER_SIZE - 26 * (animationProgress)) * density / 2;
        squareBounds.top = yCenter - (INNER_SIZE - 26 * animationProgress) * density / 2;
        squareBounds.right = xCenter + (INNER_SIZE - 26 * (animationProgress)) * density / 2;
        squareBounds.bottom = yCenter + (INNER_SIZE - 26 * (animationProgress)) * density / 2;
        paint.setColor(Color.parseColor("#E02333"));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(squareBounds, measure, measure, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    public void setState(ButtonState state) {
        if (this.state != state && animating == false) {
            ValueAnimator alphaAnimation = null;

            if (this.state == ButtonState.IDLE && state == ButtonState.RECORDING) {
                alphaAnimation = ValueAnimator.ofFloat(0f, 1f);
            } else if (this.state == ButtonState.RECORDING && state == ButtonState.IDLE) {
                alphaAnimation = ValueAnimator.ofFloat(1f, 0f);
            }

            // Only the two IDLE/RECORDING changes animate; a null state returns here with nothing
            // changed.
            if (alphaAnimation == null) return;
            alphaAnimation.addUpdateListener(animation -> applyAnimatedValue(animation));
            alphaAnimation.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animator) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    animating = false;
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });

            alphaAnimation.setInterpolator(new OvershootInterpolator());
            alphaAnimation.start();
            // The new state is recorded as soon as the animation starts, not when it ends.
            this.state = state;
        }
    }

    public ButtonState getState() {
        return state;
    }

    public enum ButtonState {
        IDLE, RECORDING
    }
}
