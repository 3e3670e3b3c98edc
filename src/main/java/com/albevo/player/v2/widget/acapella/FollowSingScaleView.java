/*
 * Draws a horizontal scale for values -6 to 6: thirteen major ticks, three minor ticks in each
 * gap, and a thumb bitmap over the selected tick. Touch positions go through updateProgressFromX,
 * which snaps to the nearest tick and calls setProgress. setProgress rejects out-of-range values,
 * updates through setProgressAndCallBack, which notifies the listener only on change, and posts a
 * redraw. Moving past the touch slop marks the view pressed and stops the parent from intercepting
 * the gesture.
 */
package com.albevo.player.v2.widget.acapella;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.albevo.fm.R;

public class FollowSingScaleView extends View {
    private int progress = 0;
    private Paint paint;
    private float density;
    private Bitmap thumbBitmap;
    private boolean dragging;
    private float downX;
    private int touchSlop;
    private OnProgressListener onProgressListener;

    public FollowSingScaleView(Context context) {
        this(context, null);
    }

    public FollowSingScaleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowSingScaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FollowSingScaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    private void init() {

        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_follow_sing_selected_progress);
        // The cast requires the resource to be a bitmap drawable; any other drawable type throws
        // here.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        this.thumbBitmap = bitmapDrawable.getBitmap();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        this.density = Resources.getSystem().getDisplayMetrics().density;

        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        this.touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    private float dpToPx(float dp) {
        return dp * this.density;
    }

    void beginDrag() {
        dragging = true;
    }

    void endDrag() {
        this.dragging = false;
    }

    private void handleDragStart(MotionEvent event) {
        this.setPressed(true);
        if (getParent() != null) {
            // Keeps a scrolling parent from taking over the horizontal drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setOnProgress(OnProgressListener onProgress) {
        this.onProgressListener = onProgress;
    }

    public interface OnProgressListener {
        void onProgress(int progress);
    }

    private void setProgressAndCallBack(int progress) {
        // Equal values return before the listener is called, so repeated moves within one tick
        // notify only once.
        if (this.progress == progress) return;
        this.progress = progress;
        if (onProgressListener != null) {
            onProgressListener.onProgress(progress);
        }
    }

    public void updateProgressFromX(float xPos) {
        int newProgress, i;
        // Positions at or beyond either edge are ignored, so the value stays where it was.
        if (xPos <= 0 || xPos >= this.getWidth()) return;

        if (xPos < thumbBitmap.getWidth() / 2f) {
            newProgress = -6;
            setProgress(newProgress);
            return;
        }

        if (xPos > this.getWidth() - thumbBitmap.getWidth() / 2f) {
            newProgress = 6;
            setProgress(newProgress);
            return;
        }

        // 把去掉两端半个滑块后的宽度分为12段，找到最近的刻度
        float width =  (this.getWidth() - thumbBitmap.getWidth()) / 12f;

        for (i = 1; i < 12; i++) {
            // Tick k sits at half the thumb width plus k cells and stands for value k - 6; the
            // loop stops at the first tick to the right of x, or leaves i at 12 when x is past
            // tick 11.
            float cellWidthPointX = thumbBitmap.getWidth() / 2f + i * width;
            if (xPos < cellWidthPointX) {
                break;
            }
        }

        float rightDistance = thumbBitmap.getWidth() / 2f + i * width - xPos;
        float leftDistance = xPos - (thumbBitmap.getWidth() / 2f + (i - 1) * width);
        // Example x = 75: i = 4, so rightDistance = 15 and leftDistance = 5, giving -3. Ties go to
        // the left tick.
        if (rightDistance < leftDistance) {
            newProgress = i - 6;
        } else {
            newProgress = i - 7;
        }

        setProgress(newProgress);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // 画刻度在中间
        float cellWidthPointX = thumbBitmap.getWidth() / 2f ;
        float lineWidth = dpToPx(2);
        float firstCellWdthPonitX = thumbBitmap.getWidth() / 2f ;

        // 画13个主刻度
        for (int i = 0; i < 13; i++) {

            // 中间刻度为白色，其余为半透明
            if (i == 6) {
                paint.setColor(0xFFFFFFFF);
            } else {
                paint.setColor(0x4dffffff);
            }

            // The selected tick is drawn red and 14dp tall instead of 8dp. Its thumb's left edge
            // is placed at x + 1dp minus half the thumb width, which centers the thumb on the
            // 2dp-wide tick, and the thumb's top is at y 0.
            if (progress == i - 6) {
                paint.setColor(0xfffa4123);
                canvas.drawRoundRect(cellWidthPointX, ((getHeight() / 2f) - dpToPx(7)), cellWidthPointX + lineWidth, (getHeight() / 2f) + dpToPx(7),dpToPx(1),dpToPx(1), paint);
                float cellWidthPointX6 = cellWidthPointX - thumbBitmap.getWidth() / 2f  + dpToPx(1);
                canvas.drawBitmap(thumbBitmap, cellWidthPointX6,0 ,null);
            } else {
                canvas.drawRoundRect(cellWidthPointX, ((getHeight() / 2f) - dpToPx(4)), cellWidthPointX + lineWidth, (getHeight() / 2f) + dpToPx(4),dpToPx(1),dpToPx(1), paint);
            }

            if (i == 12) {
                // The last major tick has no gap after it, so no minor ticks follow.
                return;
            }

            // 画三个小刻度
            float width = (this.getWidth() - dpToPx(26) - thumbBitmap.getWidth()) / 12f;
            // Each major step is a twelfth of the width less 26dp and the thumb, plus 2dp, so
            // twelve steps span width - thumb - 2dp and the last tick ends at width minus half the
            // thumb.
            cellWidthPointX += width + dpToPx(2);
            for (int j = 0; j < 3; j++) {
                paint.setColor(0x4dffffff);
                // Four minor steps of innerWidth + 2dp add up to exactly one major step, since 8dp
                // - 98dp/12 equals 2dp - 26dp/12, so the three minor ticks fall on the quarter
                // points of each gap.
                float innerWidth = (this.getWidth() - dpToPx(96 + 2) - thumbBitmap.getWidth()) / 48f;
                firstCellWdthPonitX += innerWidth + dpToPx(2);
                canvas.drawRoundRect(firstCellWdthPonitX, ((getHeight() / 2f) - dpToPx(1.5f)), firstCellWdthPonitX + dpToPx(2), (getHeight() / 2f) + dpToPx(1.5f),dpToPx(1),dpToPx(1), paint);
            }
            firstCellWdthPonitX = cellWidthPointX;

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                // The progress follows every move, even before the slop is passed; the slop only
                // decides the pressed state and parent interception.
                if (Math.abs(event.getX() - downX) > this.touchSlop) {
                    beginDrag();
                    this.handleDragStart(event);
                }
                updateProgressFromX(event.getX());
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancel clears the drag without changing the value.
                if (dragging) {
                    endDrag();
                    this.setPressed(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap with no drag still ends with dragging false, and the release position
                // selects the nearest tick.
                if (!dragging) {
                    beginDrag();
                    endDrag();
                } else {
                    endDrag();
                    this.setPressed(false);
                }
                updateProgressFromX(event.getX());
                break;
        }

        return true;
    }

    public void setProgress(int progress) {
        // Out-of-range values are ignored; valid ones always post a redraw, even when the value is
        // unchanged.
        if (progress > 6 || progress < -6) {
            return;
        }
        setProgressAndCallBack(progress);
        postInvalidate();
    }

    @Override
    public boolean isInEditMode() {

        // Every call, including ones from the framework, resets progress to 0.
        progress = 0;
        return super.isInEditMode();
    }
}
