package com.albevo.player.v2.widget.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Thin vertical track beside the full lyrics, with a thumb showing which line is at the top of the
 * list out of all lines.
 */
public class DetailLrcIndicator extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentIndex;
    private int total;

    public DetailLrcIndicator(Context context) {
        this(context, null);
    }

    public DetailLrcIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0x33FFFFFF);
        thumbPaint.setColor(Color.WHITE);
    }

    /**
     * A negative index (no line fully visible) keeps the last position.
     */
    public void updateIndicator(int currentIndex, int total) {
        if (currentIndex < 0 || total <= 0) {
            return;
        }
        this.currentIndex = Math.min(currentIndex, total - 1);
        this.total = total;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float radius = width / 2;
        canvas.drawRoundRect(0, 0, width, height, radius, radius, trackPaint);
        if (total <= 0) {
            return;
        }
        float thumbHeight = Math.max(height / total, width);
        float top = total == 1 ? 0 : (height - thumbHeight) * currentIndex / (total - 1);
        canvas.drawRoundRect(0, top, width, top + thumbHeight, radius, radius, thumbPaint);
    }
}
