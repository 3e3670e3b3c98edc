package com.albevo.player.v2.ui.modules.task.global;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal track with one node per reward stage. The track fills up to the current value,
 * moving evenly between the stage thresholds; a reached node is filled, a taken one is dimmed,
 * and the label under each node is the stage's reward. Tapping a node reports its index.
 * Base of RedPacketTaskProgressView and VideoBigTaskProgressView.
 */
class StageProgressView extends View {

    public interface OnNodeClickListener {
        void onNodeClick(int index);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private float value;
    private float[] thresholds = new float[0];
    private String[] labels = new String[0];
    private boolean[] taken = new boolean[0];
    private OnNodeClickListener listener;

    StageProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        trackPaint.setColor(0x33FF4D4D);
        fillPaint.setColor(0xFFFF4D4D);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * density);
    }

    void setStages(float value, float[] thresholds, String[] labels, boolean[] taken, OnNodeClickListener listener) {
        this.value = value;
        this.thresholds = thresholds == null ? new float[0] : thresholds;
        this.labels = labels == null ? new String[0] : labels;
        this.taken = taken == null ? new boolean[0] : taken;
        this.listener = listener;
        invalidate();
    }

    private float nodeX(int i) {
        float left = 16 * density;
        float width = getWidth() - 2 * left;
        return thresholds.length <= 1 ? left + width / 2 : left + width * i / (thresholds.length - 1);
    }

    /** Where the fill ends: between the last reached node and the next one, in proportion. */
    private float fillX() {
        int n = thresholds.length;
        if (n == 0) {
            return 0;
        }
        if (value <= thresholds[0]) {
            return thresholds[0] <= 0 ? nodeX(0) : nodeX(0) * value / thresholds[0];
        }
        for (int i = 1; i < n; i++) {
            if (value < thresholds[i]) {
                float part = (value - thresholds[i - 1]) / (thresholds[i] - thresholds[i - 1]);
                return nodeX(i - 1) + (nodeX(i) - nodeX(i - 1)) * part;
            }
        }
        return nodeX(n - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 3f;
        float stroke = 4 * density;
        float radius = 6 * density;
        canvas.drawRect(0, y - stroke / 2, getWidth(), y + stroke / 2, trackPaint);
        canvas.drawRect(0, y - stroke / 2, fillX(), y + stroke / 2, fillPaint);
        for (int i = 0; i < thresholds.length; i++) {
            Paint paint = value >= thresholds[i] ? fillPaint : trackPaint;
            int alpha = paint.getAlpha();
            if (i < taken.length && taken[i]) {
                paint.setAlpha(alpha / 2);
            }
            canvas.drawCircle(nodeX(i), y, radius, paint);
            paint.setAlpha(alpha);
            if (i < labels.length) {
                canvas.drawText(labels[i], nodeX(i), y + radius + textPaint.getTextSize() + 2 * density, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null || thresholds.length == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int nearest = 0;
            for (int i = 1; i < thresholds.length; i++) {
                if (Math.abs(event.getX() - nodeX(i)) < Math.abs(event.getX() - nodeX(nearest))) {
                    nearest = i;
                }
            }
            if (Math.abs(event.getX() - nodeX(nearest)) <= 20 * density) {
                listener.onNodeClick(nearest);
            }
        }
        return true;
    }
}
