/*
 * Horizontal pill slider with progress from 0 to 100, drawn as a faint track, a white fill and a
 * small light grey dot at the fill's end. Touches map the x position to progress through
 * applyProgress, and toggleProgress switches between zero and a remembered value. The listener
 * gets both the current and the remembered progress.
 */
package com.albevo.player.v2.widget.acapella;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.util4.ScreenUtils;

public class AcapellaSeekBar extends View {
    public static final int MAX_PROGRESS = 100;
    private RectF trackRect;
    private RectF progressRect;
    private int progress = 50;
    private Paint paint;
    private OnProgressListener progressListener;
    private int savedProgress;
    /**
     * Static, so isDragging reports the touch state of whichever instance was touched last.
     */
    private static boolean dragging;

    public AcapellaSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackRect = new RectF();
        progressRect = new RectF();
    }

    private void applyProgress(int value) {
        // Clamps to 0..100 before storing and notifying, so -7 becomes 0 and 130 becomes 100.
        if (value > MAX_PROGRESS) {
            value = MAX_PROGRESS;
        }
        if (value < 0) {
            value = 0;
        }
        progress = value;

        if (progressListener != null) {
            progressListener.onProgress(value, savedProgress);
        }
        invalidate();
    }

    public void toggleProgress() {
        if (progress == 0) {
            progress = savedProgress;
        } else {
            // Remembers the current value, but anything under 10 is remembered as 50, so muting
            // from 6 and toggling back gives 50.
            savedProgress = progress;
            if (progress < 10.0) {
                savedProgress = 50;
            }
            progress = 0;
        }
        invalidate();

        if (progressListener != null) {
            progressListener.onProgress(progress, savedProgress);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float rx = height / 2.0f;
        float ry = height / 2.0f;
        float x = ry * 2;

        // 画出背景
        paint.setColor(Color.BLACK);
        // Alpha 38 of 255 makes the black track faint; the later setColor calls set alpha again,
        // so the fill and dot are opaque.
        paint.setAlpha(38);

        trackRect.left = 0;
        trackRect.top = 0;
        trackRect.right = width;
        trackRect.bottom = height;
        canvas.drawRoundRect(trackRect, ry, rx, paint);

        // 画出进度条
        paint.setColor(Color.WHITE);
        progressRect.left = 0;
        progressRect.top = 0;
        // The fill never shrinks below a full circle whose diameter is the height; with width 300
        // and height 40, progress 50 ends it at 40 + 260 × 0.5 = 170, and the dot sits 20 left of
        // that end.
        progressRect.right = x + (width - x) * (progress * 1.0f / MAX_PROGRESS);
        progressRect.bottom = height;
        canvas.drawRoundRect(progressRect, ry, rx, paint);

        // 画结尾的小圆圈
        paint.setColor(Color.parseColor("#D8D8D8"));
        float circleLineRadius = ScreenUtils.dpToPx(2.0f);
        canvas.drawCircle(progressRect.right - ry, ry, circleLineRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                savedProgress = progress;
                dragging = true;
            // ACTION_DOWN falls through to here, so the touched position applies at once. The
            // mapping leaves half the height at each end: with width 300 and height 40, x 150
            // gives 130 / 260 × 100 = 50.
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float width = getWidth();
                float rx = getHeight() / 2.0f;
                applyProgress((int) ((x - rx) / (width - rx - rx) * MAX_PROGRESS));
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return true;
    }

    public static boolean isDragging() {
        return dragging;
    }

    public int getProgress() {
        return progress;
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
    }

    public interface OnProgressListener {
        void onProgress(int progress, int savedProgress);
    }
}
