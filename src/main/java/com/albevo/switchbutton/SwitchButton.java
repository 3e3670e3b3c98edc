/*
 * A custom-drawn toggle switch: a rounded track whose color follows the state, and a circular
 * thumb that slides between two x positions. onMeasure fixes the size. onLayout derives the thumb
 * radius, the two end positions and the corner radius from that size, and onDraw paints the track
 * and then the thumb. A click toggles the state and animates the thumb over 200 ms before
 * notifying the OnCheckedChangeListener; setChecked jumps straight to the new position and
 * notifies no one. The caller's click listener is stored separately and runs after the toggle,
 * because the internal handler is the one registered with View.
 */
package com.albevo.switchbutton;

import app.util4.ScreenUtils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

public class SwitchButton extends View {
    private final Paint paint;
    private final RectF trackRect;
    private final Point thumbPosition;
    /**
     * Track colors: index 0 for off and index 1 for on; setColors overwrites these entries in
     * place.
     */
    private final int[] colors = {Color.parseColor("#BFC4D3"), Color.parseColor("#FE4070")};
    /**
     * Gap in pixels (1dp) between the thumb and the track edge; it is doubled when the thumb
     * radius is derived.
     */
    private final int padding = ScreenUtils.dpToPx(1);
    private int thumbColor = Color.WHITE;
    /**
     * Thumb center x at each end, set in onLayout and 0 until the first layout.
     */
    private int offPosition;
    private int onPosition;
    private int circleRadius;
    private int cornerRadius;
    private OnCheckedChangeListener checkedChangeListener;
    private View.OnClickListener clickListener;
    private boolean checked;
    /**
     * When false, toggle returns at once, so clicks neither change the state nor animate; the
     * caller's click listener still runs.
     */
    private boolean effectEnabled = true;
    private ValueAnimator thumbAnimator;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SwitchButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        thumbPosition = new Point();
        trackRect = new RectF();
        // Registers the internal handler with View directly, bypassing the override below, so a
        // caller's listener cannot replace the toggle.
        super.setOnClickListener(this::handleClick);
    }

    public SwitchButton setColors(int[] colors) {
        // Null arrays and arrays of any other length are ignored, and the current colors stay.
        if (colors != null && colors.length == 2) {
            this.colors[0] = colors[0];
            this.colors[1] = colors[1];
        }
        return this;
    }

    private void drawTrack(Canvas canvas) {
        // The new state's color appears only once the thumb reaches the matching end. For example,
        // just after toggling on, x still equals offPosition, so the track stays colors[0] until
        // the animation arrives at onPosition.
        if (checked) {
            if (thumbPosition.x == onPosition) {
                paint.setColor(colors[1]);
            } else {
                paint.setColor(colors[0]);
            }
        } else {
            if (thumbPosition.x == offPosition) {
                paint.setColor(colors[0]);
            } else {
                paint.setColor(colors[1]);
            }
        }
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, paint);
    }

    private void drawThumb(Canvas canvas) {
        paint.setColor(thumbColor);
        canvas.drawCircle(thumbPosition.x, thumbPosition.y, circleRadius, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawTrack(canvas);
        drawThumb(canvas);
    }

    private void handleClick(View view) {
        toggle();
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    /**
     * Each animation frame moves the thumb to the animated int and triggers a redraw.
     */
    private void updateThumbPosition(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        thumbPosition.x = value;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Example: with width 120, height 60 and padding 2, the radius is 30 - 4 = 26, offPosition
        // is 28 and onPosition is 92, and the thumb sits at y 30.
        circleRadius = height / 2 - padding * 2;
        offPosition = circleRadius + padding;
        onPosition = width - offPosition;
        thumbPosition.x = offPosition;
        thumbPosition.y = height / 2;

        // The track fills the whole view; its left and top stay 0 from the RectF constructor.
        trackRect.right = width;
        trackRect.bottom = height;
        cornerRadius = height / 2;

        // Each layout puts the thumb at the end that matches checked.
        if (checked) {
            thumbPosition.x = onPosition;
        }
        checked = thumbPosition.x == onPosition;
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * EXACTLY keeps the given size, AT_MOST caps the 30dp default at the limit, and any other mode
     * uses the 30dp default.
     */
    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode != MeasureSpec.EXACTLY) {
            int defaultHeight = ScreenUtils.dpToPx(30);
            if (specMode == MeasureSpec.AT_MOST) {
                specSize = Math.min(defaultHeight, specSize);
            } else {
                specSize = defaultHeight;
            }
        }
        return specSize;
    }

    /**
     * Follows the same rules as measureHeight, with a 60dp default.
     */
    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode != MeasureSpec.EXACTLY) {
            int defaultWidth = ScreenUtils.dpToPx(60);
            if (specMode == MeasureSpec.AT_MOST) {
                specSize = Math.min(defaultWidth, specSize);
            } else {
                specSize = defaultWidth;
            }
        }
        return specSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        // A width no greater than the height forces a 2:1 shape. For example, width 100 and height
        // 200 are measured as 100x50, and a width of 0 or less falls back to 60dp.
        if (width <= height) {
            if (width <= 0) {
                width = ScreenUtils.dpToPx(60);
            }
            setMeasuredDimension(width, width / 2);
        } else {
            // Otherwise the values from measureWidth and measureHeight are used as they are.
            setMeasuredDimension(width, height);
        }
    }

    /**
     * Moves the thumb at once and repaints, with no animation and no checked-change callback;
     * passing the current value does nothing. Before the first layout both positions are 0, and
     * onLayout then places the thumb from checked.
     */
    public SwitchButton setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            if (checked) {
                thumbPosition.x = onPosition;
            } else {
                thumbPosition.x = offPosition;
            }
            invalidate();
        }
        return this;
    }

    /**
     * The state flips first, so isChecked already reports the new value while the thumb is still
     * moving.
     */
    public void toggle() {
        if (!effectEnabled) {
            return;
        }
        checked = !checked;
        // the thumb starts at the old end and is animated to the new one
        if (checked) {
            thumbPosition.x = offPosition;
        } else {
            thumbPosition.x = onPosition;
        }
        animateThumb();
    }

    /**
     * The direction comes from the thumb: starting at offPosition animates toward onPosition, and
     * any other start animates back to offPosition.
     */
    private void animateThumb() {
        int from = offPosition;
        int to = onPosition;
        if (thumbPosition.x != offPosition) {
            from = onPosition;
            to = offPosition;
        }
        clearAnimation();
        // The old animator's listeners are removed before it is cancelled, so a replaced run can
        // neither move the thumb nor fire the checked-change callback.
        if (thumbAnimator != null) {
            thumbAnimator.removeAllListeners();
            thumbAnimator.removeAllUpdateListeners();
            thumbAnimator.cancel();
        }
        ValueAnimator values = ValueAnimator.ofInt(from, to);
        thumbAnimator = values;
        values.setDuration(200);
        values.addUpdateListener(this::updateThumbPosition);
        values.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(checked);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        values.setInterpolator(new DecelerateInterpolator());
        values.start();
    }

    public SwitchButton setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
        return this;
    }

    public SwitchButton setEffectEnabled(boolean enable) {
        this.effectEnabled = enable;
        return this;
    }

    public boolean isChecked() {
        return checked;
    }

    public SwitchButton setThumbColor(@ColorInt int thumbColor) {
        this.thumbColor = thumbColor;
        return this;
    }

    /**
     * Stores the listener instead of registering it, so handleClick runs it after toggling;
     * passing null removes it.
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        this.clickListener = l;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean checked);
    }
}
