package com.albevo.player.v2.widget.percent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A rounded progress bar filled to a percentage, with "current/max" written across it when the
 * values are given.
 */
public class PercentValueView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float percent;
    private long current;
    private long max;
    private boolean showValues;

    public PercentValueView(Context context) {
        this(context, null);
    }

    public PercentValueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PercentValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.parseColor("#FFF2E5"));
        fillPaint.setColor(Color.parseColor("#FF6C2B"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    /** Fill fraction, 0 to 1. */
    public void setPercent(float percent) {
        this.percent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    public void setValues(long current, long max) {
        this.current = current;
        this.max = max;
        this.showValues = true;
        setPercent(max > 0 ? current * 1f / max : 0f);
    }

    public void setValues(int current, int max) {
        setValues((long) current, (long) max);
    }

    public void setValue(long current, long max) {
        setValues(current, max);
    }

    public void setCurrent(long current) {
        setValues(current, max);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (percent > 0) {
            rect.set(0, 0, Math.max(h, w * percent), h);
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
        }
        if (showValues) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float baseline = h / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(current + "/" + max, w / 2f, baseline, textPaint);
        }
    }
}
