package com.albevo.player.v2.ui.note.musician.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The musician level scale: one node per level (1 to LEVEL_COUNT) spread evenly along a line,
 * the nodes up to the current level filled. getIndicatorX gives a level node's x in this view.
 */
public class MusicianLevelIndicatorView extends View {

    public static final int LEVEL_COUNT = 12;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint nodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int currentIndex;

    public MusicianLevelIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 4 * context.getResources().getDisplayMetrics().density;
        linePaint.setColor(0x33FFFFFF);
        linePaint.setStrokeWidth(radius / 2);
    }

    public void setCurrentIndicatorIndex(int index) {
        currentIndex = index;
        invalidate();
    }

    /** The x of the node of level (1-based), from this view's left edge. */
    public float getIndicatorX(int level) {
        float usable = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * radius;
        int index = Math.max(1, Math.min(LEVEL_COUNT, level)) - 1;
        return getPaddingLeft() + radius + usable * index / (LEVEL_COUNT - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        canvas.drawLine(getIndicatorX(1), y, getIndicatorX(LEVEL_COUNT), y, linePaint);
        for (int level = 1; level <= LEVEL_COUNT; level++) {
            nodePaint.setColor(level <= currentIndex ? Color.WHITE : 0x66FFFFFF);
            canvas.drawCircle(getIndicatorX(level), y, radius, nodePaint);
        }
    }
}
