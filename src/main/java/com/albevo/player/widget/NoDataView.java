/*
 * Draws two short horizontal bars side by side, centred in the view, in the paint's colour. It can
 * also draw a faint rounded background in the same colour over the full bounds, painted after the
 * bars. Sizes are fixed in dp at construction, and the setters can be chained and post an
 * invalidate so changes appear on the next draw.
 */
package com.albevo.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import app.util4.ScreenUtils;

/**
 * 居中绘制两条短横线，可选半透明圆角背景
 */
public class NoDataView extends View {

    /**
     * 7dp wide, 1dp tall and 4dp apart, converted to pixels once when the view is constructed.
     */
    int barWidth = ScreenUtils.dpToPx(7);
    int barHeight = ScreenUtils.dpToPx(1);
    int barGap = ScreenUtils.dpToPx(4);
    Paint paint;

    public Paint createPaint() {
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        return paint;

    }

    /**
     * Public, but writing it directly leaves the paint unchanged; only setMainColor updates both.
     */
    public int mainColor = Color.BLACK;

    public boolean hasBg = false;
    public float bgRound;

    public NoDataView(Context context) {
        this(context, null);
    }

    public NoDataView configureBackground(boolean hasBg, float bgRound) {
        this.hasBg = hasBg;
        this.bgRound = bgRound;
        postInvalidate();
        return this;
    }

    public NoDataView setMainColor(@ColorInt int color) {
        this.mainColor = color;
        this.paint.setColor(color);
        postInvalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < 2; i++) {
            canvas.save();
            // Centres the bar vertically. The first bar then starts half a gap right of centre and
            // the second ends half a gap left of it, e.g. width 100, barGap 8, barWidth 14 puts
            // the first at x 54–68 and the second at 32–46.
            canvas.translate(0, (getHeight() - barHeight) * 1f / 2);
            if (i == 0) {
                canvas.translate(getWidth() * 1f / 2 + barGap / 2, 0);
            } else {
                canvas.translate(getWidth() * 1f / 2 - barWidth - barGap / 2, 0);
            }
            canvas.drawRect(0, 0, barWidth, barHeight, paint);
            canvas.restore();
        }
        if (hasBg) {
            // An alpha of 20 out of 255 gives a faint tint; restoring 255 keeps the bars opaque on
            // the next frame.
            paint.setAlpha(20);
            canvas.drawRoundRect(0, 0, getWidth(), getHeight(), bgRound, bgRound, paint);
            paint.setAlpha(255);
        }
    }

    public NoDataView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = createPaint();
    }

    public int getMainColor() {
        return mainColor;
    }

    public boolean isHasBg() {
        return hasBg;
    }

    public NoDataView setHasBg(boolean hasBg) {
        // Keeps the current corner radius.
        return configureBackground(hasBg, bgRound);

    }
}
