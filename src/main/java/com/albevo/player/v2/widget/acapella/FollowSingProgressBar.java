/*
 * Text view that draws a circular percentage: a faint ring, a red disc of 24dp radius, the bold
 * percent text in the middle and a white arc that grows clockwise from the top. setProgress clamps
 * to 0..100 and uses postInvalidate, so it may be called off the main thread. The getter and
 * setter share the view's lock.
 */
package com.albevo.player.v2.widget.acapella;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.AppCompatTextView;

public class FollowSingProgressBar extends AppCompatTextView {
    private Paint fillPaint;
    private Paint progressPaint;
    private Paint textPaint;
    private Paint trackPaint;
    private final int maxProgress;
    private int progress;
    private float density;

    public FollowSingProgressBar(Context context) {
        this(context, null);
    }

    public FollowSingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowSingProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.maxProgress = 100;
        initPaints();
    }

    private void initPaints() {

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        this.density = metrics.density;

        this.trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.trackPaint.setColor(Color.parseColor("#4dffffff"));
        this.trackPaint.setStyle(Paint.Style.STROKE);
        this.trackPaint.setStrokeWidth(density * 3);

        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setStrokeWidth(0);
        this.fillPaint.setColor(Color.parseColor("#FA4123"));
        this.fillPaint.setStyle(Paint.Style.FILL);

        this.progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setStrokeWidth(density * 3);
        this.progressPaint.setStrokeCap(Paint.Cap.ROUND);
        this.progressPaint.setColor(Color.parseColor("#ffffff"));

        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setColor(Color.parseColor("#ffffff"));
        this.textPaint.setTextSize(density * 18);
        this.textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float xCenter = getWidth() / 2.0f;
        // The center is placed at half the width on both axes, so the circle fills a square the
        // width of the view at its top.
        float yCenter = xCenter;

        // 画外圆
        float radius = xCenter - trackPaint.getStrokeWidth() / 2;
        canvas.drawCircle(xCenter, xCenter, radius, trackPaint);

        // 画填充圆
        canvas.drawCircle(xCenter, xCenter, 24 * density, fillPaint);

        // 画进度
        String text = (int) ((progress / 100f) * 100) + "%";
        float textWidth = textPaint.measureText(text);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Shifts the baseline so that the text's font box is centered vertically on the circle's
        // center.
        float offsetY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        canvas.drawText(text, xCenter - textWidth / 2, yCenter + offsetY, textPaint);

        // 画进度条
        canvas.drawArc(xCenter - radius, yCenter - radius, xCenter + radius, yCenter + radius, -90, (progress * 360f) / 100, false, progressPaint);
    }

    public synchronized void setProgress(int progress) {
        // Compares the raw argument before clamping, so -5 while at 0 still passes and triggers a
        // redraw with the same value.
        if (this.progress == progress) return;
        if (progress < 0) {
            progress = 0;
        }
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        if (progress <= maxProgress) {
            this.progress = progress;
            postInvalidate();
        }
    }

    public synchronized int getProgress() {
        return this.progress;
    }
}
