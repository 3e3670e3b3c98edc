/*
 * Draws a scrolling amplitude graph in which each stored sample is a vertical bar centered on a
 * horizontal midline, one density-scaled pixel apart. addAmplitude appends live samples and keeps
 * the newest at the right edge. setPlayPosition switches to replay, where the selected sample is
 * the position divided by duration.
 */
package com.albevo.player.v2.widget.acapella;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class WaveformView extends View {

    private List<Integer> amplitudes = new ArrayList<>();
    private int progress;
    private boolean playing;
    private float viewWidth;
    private float viewHeight;
    private int playPosition;
    /**
     * Position units per sample in replay mode. With 32, a play position of 3200 selects sample
     * 100, clamped to the last stored sample.
     */
    private int duration = 32;
    private Paint paint;

    private float density = getResources().getDisplayMetrics().density;
    private float pixelsPerSample = density;

    public WaveformView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(Color.parseColor("#F03D5B"));
        paint.setStrokeWidth(density);
    }

    /**
     * progress is only stored for getProgress.
     */
    public void addAmplitude(int progress, int amplitude) {
        this.progress = progress;
        playing = true;
        amplitudes.add(amplitude);
        invalidate();
    }

    public void clear() {
        amplitudes.clear();
        playPosition = 0;
        playing = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no samples, pos ends at -1 and only the midline is drawn.
        int pos = amplitudes.size() - 1;
        if (!playing) {
            pos = playPosition / duration;

        }

        if (pos >= amplitudes.size()) {
            pos = amplitudes.size() - 1;
        }

        float middleY = viewHeight / 2;
        canvas.drawLine(0, middleY, viewWidth, middleY, paint);
        // the sample at the starting index sits at the right edge, older samples move left
        final int lastPos = pos;
        float x;
        float y;
        while (pos >= 0) {
            x = viewWidth + pixelsPerSample * (pos - lastPos);

            y = middleY - amplitudeToHeight(amplitudes.get(pos));
            float y1 = middleY + amplitudeToHeight(amplitudes.get(pos));
            // Bars at x = 0 or at or beyond the width are skipped, though the loop still walks
            // back to index 0.
            if (x > 0 && x < viewWidth) {
                canvas.drawLine(x, y, x, y1, paint);
            }
            pos--;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    public void setPlayPosition(int position) {
        playing = false;
        this.playPosition = position;
        invalidate();
    }

    private int amplitudeToHeight(double amplitude) {
        // Scales the bar so an amplitude of Short.MAX_VALUE reaches half the view height on each
        // side of the midline.
        return (int) (amplitude * (viewHeight / 2f / Short.MAX_VALUE));
    }

    public int getProgress() {
        return progress;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
