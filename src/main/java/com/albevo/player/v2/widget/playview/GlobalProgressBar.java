/*
 * Draws a round progress indicator: a filled dark disk, a faint full ring, and a red arc that
 * starts at the top and sweeps clockwise in proportion to progress out of 10000. setProgress
 * clamps its input and redraws through postInvalidate, and it is synchronized together with
 * getProgress.
 */
package com.albevo.player.v2.widget.playview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext2;

/**
 * 统一圆形进度条显示组件
 */
public class GlobalProgressBar extends View {

    /**
     * One unit is 0.036 degrees, so a progress of 5000 draws a half circle.
     */
    public static final int MAX_PROGRESS = 10000;

    private Paint roundPaint;
    private Paint progressPaint;
    private Paint centerPaint;

    /**
     * Screen density turns the 3 dp stroke widths into pixels.
     */
    private float density;
    private int progress;

    public GlobalProgressBar(Context context) {
        this(context, null);
    }

    public GlobalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlobalProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        density = getResources().getDisplayMetrics().density;

        roundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        roundPaint.setColor(0x4DFFFFFF);
        roundPaint.setStyle(Paint.Style.STROKE);
        roundPaint.setStrokeWidth(3 * density);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(3 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(AppContext2.getContext().getResources().getColor(R.color.color_FFFF2B3D));

        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setColor(0x99000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both centre coordinates come from the width, so the circle is drawn as if the view were
        // square.
        float x = getWidth() / 2f;
        // Insetting by half the stroke keeps the ring inside the bounds: width 100 px with a 6 px
        // stroke gives radius 47, so the outer edge reaches 50.
        float radius = x - roundPaint.getStrokeWidth() / 2f;

        canvas.drawCircle(x, x, x, centerPaint);
        canvas.drawCircle(x, x, radius, roundPaint);

        // -90 degrees is twelve o'clock; progress 2500 sweeps 90 degrees, to three o'clock.
        canvas.drawArc(
                x - radius, x - radius,
                x + radius, x + radius,
                -90, progress * 360f / MAX_PROGRESS, false,
                progressPaint
        );

        super.onDraw(canvas);
    }

    public synchronized int getProgress() {
        return progress;
    }

    public synchronized void setProgress(int progress) {
        // This equality check runs before clamping, so an out-of-range value that clamps to the
        // current one still triggers a redraw.
        if (this.progress == progress) {
            return;
        }
        if (progress < 0) {
            progress = 0;
        }
        if (progress > MAX_PROGRESS) {
            this.progress = MAX_PROGRESS;
            // postInvalidate lets progress be set from threads other than the UI thread.
            postInvalidate();
        } else {
            this.progress = progress;
            postInvalidate();
        }
    }

    /**
     * Neither colour setter invalidates, so a new colour appears on the next redraw.
     */
    public void setCenterColor(@ColorInt int color) {
        centerPaint.setColor(color);
    }

    public void setRoundColor(@ColorInt int color) {
        roundPaint.setColor(color);
    }
}
