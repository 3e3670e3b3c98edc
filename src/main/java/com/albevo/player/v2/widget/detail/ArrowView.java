/*
 * Draws a small filled triangle, 7dp wide and 3dp tall, with its tip pointing down, and sizes
 * itself to exactly that triangle. The path and paint are built once in the constructor and reused
 * on every draw.
 */
package com.albevo.player.v2.widget.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.util4.ScreenUtils;

public class ArrowView extends View {
    private final int arrowWidth = ScreenUtils.dpToPx(7.0F);
    private final int arrowHeight = ScreenUtils.dpToPx(3.0F);
    private final Path path;
    private final Paint paint;

    public ArrowView(Context context) {
        this(context, null);
    }

    public ArrowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        path = new Path();
        path.moveTo(0, 0);
        path.lineTo(arrowWidth, 0);
        // The apex sits at the horizontal center, arrowHeight below the top edge, so the
        // triangle's tip points down.
        path.lineTo(arrowWidth / 2f, arrowHeight);
        path.close();

        paint = new Paint();
        paint.setColor(Color.parseColor("#D9000000"));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored, so the view always takes the triangle's bounding
        // box, whatever size the layout asks for.
        setMeasuredDimension(arrowWidth, arrowHeight);
    }

}
