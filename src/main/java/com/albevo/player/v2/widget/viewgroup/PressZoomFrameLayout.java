/*
 * A FrameLayout that shrinks its first child while pressed, grows it back on release, and reports
 * the click through OnZoomListener part way through the release animation. onTouchEvent starts two
 * 60 ms linear animators whose update callbacks set the child's scale. The ordinary click listener
 * only raises pendingClick, and onReleaseUpdate turns that flag into one onClick call. Every touch
 * event is still passed on to FrameLayout, so normal click detection keeps working.
 */
package com.albevo.player.v2.widget.viewgroup;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PressZoomFrameLayout extends FrameLayout {

    private final static String TAG = "PressZoomLayout";

    /**
     * This is the fraction the child shrinks by at full press, giving a scale of 1 - 0.15 = 0.85.
     */
    private static final float PRESS_SCALE = 0.15f;

    public PressZoomFrameLayout(@NonNull Context context) {
        super(context);
        initAnimators();
    }

    public PressZoomFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAnimators();
    }

    private ValueAnimator pressInAnimator;
    private ValueAnimator pressOutAnimator;

    private float originalWidth;
    private float originalHeight;

    private void initAnimators() {
        pressInAnimator = ValueAnimator.ofFloat(0f, 1f);
        pressInAnimator.addUpdateListener(this::onPressUpdate);
        pressInAnimator.setInterpolator(new LinearInterpolator());
        pressInAnimator.setDuration(60);

        pressOutAnimator = ValueAnimator.ofFloat(1f, 0f);
        pressOutAnimator.addUpdateListener(this::onReleaseUpdate);
        pressOutAnimator.setInterpolator(new LinearInterpolator());
        pressOutAnimator.setDuration(60);

        setClickable(true);
        // The view's own click only marks a click as pending. Delivery to zoomListener waits for
        // the release animation, so the child visibly springs back before the callback runs.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingClick = true;
            }
        });
    }

    /**
     * The animated value runs from 0 to 1, taking the first child's scale from 1.0 down to 0.85.
     * With no child, the frame is skipped.
     */
    private void onPressUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        if (getChildAt(0) == null) {
            return;
        }
        getChildAt(0).setScaleX(1 - (PRESS_SCALE * value));
        getChildAt(0).setScaleY(1 - (PRESS_SCALE * value));
    }

    private boolean pendingClick;

    /**
     * The value runs from 1 to 0, scaling the child back from 0.85 to 1.0. A pending click fires
     * once the value drops below 0.4 (scale above 0.94), and clearing the flag stops later frames
     * from firing it again. With no listener set, the flag stays until the next ACTION_DOWN clears
     * it.
     */
    private void onReleaseUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        View child = getChildAt(0);
        if (child != null) {
            child.setScaleX(1 - (PRESS_SCALE * value));
            child.setScaleY(1 - (PRESS_SCALE * value));
        }
        if (pendingClick && zoomListener != null && value < 0.4) {
            zoomListener.onClick();
            pendingClick = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the first measured size that is not 0 by 0 is kept; later measures leave the stored
        // values unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (originalWidth != 0 || originalHeight != 0) {
            // 已初始化
            return;
        }
        originalWidth = getMeasuredWidth();
        originalHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    /**
     * Implement this method to handle touch screen motion events.
     *
     * @param event The motion event.
     * @return True if the event was handled, false otherwise.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch drops any click left over from the previous gesture.
                pendingClick = false;
                // While either animation runs, a new press starts no zoom but is still passed to
                // FrameLayout, so a quick tap can still register a click.
                if (pressInAnimator.isRunning() || pressOutAnimator.isRunning()) {
                    return super.onTouchEvent(event);
                }
                pressInAnimator.start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // If the shrink has not finished, the release animation is chained to its end, so
                // the child always reaches full press before growing back. The listener removes
                // itself in onAnimationEnd, so it fires once per press.
                if (pressInAnimator.isRunning()) {
                    pressInAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            pressOutAnimator.start();
                            pressInAnimator.removeAllListeners();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                } else {
                    pressOutAnimator.start();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private OnZoomListener zoomListener;

    public void setOnZoomListener(OnZoomListener l) {
        this.zoomListener = l;
    }

    public interface OnZoomListener {
        void onClick();
    }
}
