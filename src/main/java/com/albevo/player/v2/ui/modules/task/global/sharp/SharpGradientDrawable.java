/*
 * Draws a GradientDrawable body with a triangular arrow sticking out of one edge. The setters
 * record each value in a field and also pass it to the superclass, so when sharpSize is 0, draw
 * hands off to the plain GradientDrawable rendering. Otherwise draw shrinks the body by sharpSize
 * on the arrow's edge. It fills a rounded rect plus a triangle with the gradient colors or the
 * solid color, then strokes the border as separate lines, corner arcs and the two arrow sides. An
 * arrow direction must be set before such a draw, because switching on a null enum throws
 * NullPointerException.
 */
package com.albevo.player.v2.ui.modules.task.global.sharp;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

class SharpGradientDrawable extends GradientDrawable {
    private Path path;
    private Paint paint;
    private RectF bounds;
    private int solidColor;
    private int[] gradientColors;
    private int strokeColor;
    private float strokeWidth;
    /**
     * How far the arrow tip sticks out from the body, and also half the width of its base; 0 turns
     * the arrow off.
     */
    private float sharpSize;
    // 0 - 1
    private float relativePosition;
    private SharpConfig.ArrowDirection arrowDirection;
    private float cornerRadius;
    /**
     * Index 0 is the tip; 1 and 2 are the base ends on the body edge, with 1 on the
     * lower-coordinate side.
     */
    private PointF[] arrowPoints;
    private RectF[] cornerRects = new RectF[4];

    SharpGradientDrawable(Orientation orientation, @ColorInt int[] colors) {
        super(orientation, colors);
        initialize();
    }

    /**
     * Allocates the paint, path, points and corner rects once, so draw only updates them in place.
     */
    private void initialize() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        bounds = new RectF();
        arrowPoints = new PointF[3];
        path = new Path();
        arrowPoints[0] = new PointF();
        arrowPoints[1] = new PointF();
        arrowPoints[2] = new PointF();
        cornerRects[0] = new RectF();
        cornerRects[1] = new RectF();
        cornerRects[2] = new RectF();
        cornerRects[3] = new RectF();
    }

    SharpGradientDrawable() {
        initialize();
    }

    @Override
    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        super.setCornerRadius(radius);
    }

    void setSharpSize(float sharpSize) {
        this.sharpSize = sharpSize;
    }

    @Override
    public void setColors(@Nullable int[] colors) {
        // Only a non-null array stored here makes the custom draw use a gradient fill; passing
        // null returns it to the solid color.
        this.gradientColors = colors;
        super.setColors(colors);
    }

    void setArrowDirection(SharpConfig.ArrowDirection arrowDirection) {
        this.arrowDirection = arrowDirection;
    }

    void setSolidColor(@ColorInt int solidColor) {
        this.solidColor = solidColor;
        super.setColor(solidColor);
    }

    /**
     * Border width and color each resend both values to setStroke, so they may be set in either
     * order. The superclass gets the width truncated to int, while the arrow drawing uses the
     * float.
     */
    void setBorderWidth(float width) {
        this.strokeWidth = width;
        super.setStroke((int) width, strokeColor);
    }

    void setBorderColor(@ColorInt int color) {
        this.strokeColor = color;
        super.setStroke((int) strokeWidth, color);
    }

    /**
     * Clamped into 0..1, so 1.4 becomes 1 and -0.2 becomes 0.
     */
    void setRelativePosition(float relativePosition) {
        this.relativePosition = Math.min(Math.max(relativePosition, 0), 1);
    }

    /**
     * draw overwrites this paint's shader, color, style and stroke width on every call.
     */
    void setPaint(Paint paint) {
        this.paint = paint;
    }

    @Override
    public void draw(Canvas canvas) {
        if (sharpSize == 0) {
            super.draw(canvas);
            return;
        }
        // This local integer Rect shadows the field of the same name; this.bounds holds the body
        // rect that remains once the arrow's strip is cut off.
        Rect bounds = getBounds();
        int left = bounds.left;
        int top = bounds.top;
        int right = bounds.right;
        int bottom = bounds.bottom;

        // Place the arrow tip on the chosen edge and shrink the body rect by the arrow size
        float x, y;
        int offset;
        // Example for TOP with bounds (0,0,200,100), sharpSize 10, cornerRadius 8 and
        // relativePosition 0.5: x = 100, which stays within the clamp range [18, 182] that keeps
        // the base clear of the rounded corners. This gives tip (100,0), base ends (90,10) and
        // (110,10), and body (0,10,200,100).
        switch (arrowDirection) {
            case TOP:
                offset = (int) (top + sharpSize);
                x = top + relativePosition * bounds.width();
                x = Math.max(x, sharpSize + cornerRadius);
                x = Math.min(x, bounds.width() - sharpSize - cornerRadius);
                arrowPoints[0].set(x + bounds.left, bounds.top);
                arrowPoints[1].set(arrowPoints[0].x - sharpSize, offset);
                arrowPoints[2].set(arrowPoints[0].x + sharpSize, offset);
                this.bounds.set(left, offset, right, bottom);
                break;
            // The side directions do the same along y. They take sharpSize off the right or left
            // of the body and clamp the tip between sharpSize + cornerRadius and the height minus
            // that amount.
            case RIGHT:
                offset = (int) (right - sharpSize);
                y = top + relativePosition * bounds.height();
                y = Math.max(y, sharpSize + cornerRadius);
                y = Math.min(y, bounds.height() - sharpSize - cornerRadius);
                arrowPoints[0].set(bounds.right, y + bounds.top);
                arrowPoints[1].set(offset, arrowPoints[0].y - sharpSize);
                arrowPoints[2].set(offset, arrowPoints[0].y + sharpSize);
                this.bounds.set(left, top, offset, bottom);
                break;
            case BOTTOM:
                offset = (int) (bottom - sharpSize);
                x = top + relativePosition * bounds.width();
                x = Math.max(x, sharpSize + cornerRadius);
                x = Math.min(x, bounds.width() - sharpSize - cornerRadius);
                arrowPoints[0].set(x + bounds.left, bounds.bottom);
                arrowPoints[1].set(arrowPoints[0].x - sharpSize, offset);
                arrowPoints[2].set(arrowPoints[0].x + sharpSize, offset);
                this.bounds.set(left, top, right, offset);
                break;
            case LEFT:
                offset = (int) (left + sharpSize);
                y = top + relativePosition * bounds.height();
                y = Math.max(y, sharpSize + cornerRadius);
                y = Math.min(y, bounds.height() - sharpSize - cornerRadius);
                arrowPoints[0].set(bounds.left, y + bounds.top);
                arrowPoints[1].set(offset, arrowPoints[0].y - sharpSize);
                arrowPoints[2].set(offset, arrowPoints[0].y + sharpSize);
                this.bounds.set(offset, top, right, bottom);
                break;
        }
        // The rounded body and the triangle are two subpaths of one path, so a single drawPath
        // fills both as one shape.
        path.reset();
        path.addRoundRect(this.bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        path.moveTo(arrowPoints[0].x, arrowPoints[0].y);
        path.lineTo(arrowPoints[1].x, arrowPoints[1].y);
        path.lineTo(arrowPoints[2].x, arrowPoints[2].y);
        path.lineTo(arrowPoints[0].x, arrowPoints[0].y);

        // The gradient runs horizontally from x 0 to the drawable width. Its colors are evenly
        // spaced because positions are null, and CLAMP extends the end colors. The paint color is
        // set to opaque black so its alpha does not fade the shader.
        if (gradientColors != null) {
            int[] colors = gradientColors;
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(new LinearGradient(0, 0, bounds.width(), 0, colors, null, Shader.TileMode.CLAMP));
        } else {
            paint.setColor(solidColor);
            paint.setStyle(Paint.Style.FILL);
        }
        canvas.drawPath(path, paint);
        // Clearing the shader lets the border use strokeColor and keeps the next solid fill from
        // reusing the old gradient. With the default strokeColor of 0, which is fully transparent,
        // the border strokes draw nothing visible.
        paint.setShader(null);
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // Each straight edge stops cornerRadius short of its ends, where the arcs take over. The
        // arrow's edge is split into two pieces that skip the gap between the base points.
        switch (arrowDirection) {
            case RIGHT:
                canvas.drawLine(this.bounds.left + cornerRadius, this.bounds.top, this.bounds.right - cornerRadius, this.bounds.top, paint);
                canvas.drawLine(this.bounds.left + cornerRadius, this.bounds.bottom, this.bounds.right - cornerRadius, this.bounds.bottom, paint);
                canvas.drawLine(this.bounds.left, this.bounds.top + cornerRadius, this.bounds.left, this.bounds.bottom - cornerRadius, paint);
                canvas.drawLine(this.bounds.right, this.bounds.top + cornerRadius, this.bounds.right, this.arrowPoints[1].y, paint);
                canvas.drawLine(this.bounds.right, this.arrowPoints[2].y, this.bounds.right, this.bounds.bottom - cornerRadius, paint);
                break;
            case LEFT:
                canvas.drawLine(this.bounds.left + cornerRadius, this.bounds.top, this.bounds.right - cornerRadius, this.bounds.top, paint);
                canvas.drawLine(this.bounds.left + cornerRadius, this.bounds.bottom, this.bounds.right - cornerRadius, this.bounds.bottom, paint);
                canvas.drawLine(this.bounds.right, this.bounds.top + cornerRadius, this.bounds.right, this.bounds.bottom - cornerRadius, paint);
                canvas.drawLine(this.bounds.left, this.bounds.top + cornerRadius, this.bounds.left, this.arrowPoints[1].y, paint);
                canvas.drawLine(this.bounds.left, this.arrowPoints[2].y, this.bounds.left, this.bounds.bottom - cornerRadius, paint);
                break;
            case TOP:
                canvas.drawLine(this.bounds.left + cornerRadius, this.bounds.bottom, this.bounds.right - cornerRadius, this.bounds.bottom, paint);
                canvas.drawLine(this.bounds.left, this.bounds.top + cornerRadius, this.bounds.left, this.bounds.bottom - cornerRadius, paint);
                canvas.drawLine(this.bounds.right, this.bounds.top + cornerRadius, this.bounds.right, this.bounds.bottom - cornerRadius, paint);
                canvas.drawLine(this.bounds.left + cornerRadius, this.bounds.top, this.arrowPoints[1].x, this.bounds.top, paint);
                canvas.drawLine(this.arrowPoints[2].x, this.bounds.top, this.bounds.right - cornerRadius, this.bounds.top, paint);
                break;
            case BOTTOM:
                canvas.drawLine(this.bounds.left + cornerRadius, this.bounds.top, this.bounds.right - cornerRadius, this.bounds.top, paint);
                canvas.drawLine(this.bounds.left, this.bounds.top + cornerRadius, this.bounds.left, this.bounds.bottom - cornerRadius, paint);
                canvas.drawLine(this.bounds.right, this.bounds.top + cornerRadius, this.bounds.right, this.bounds.bottom - cornerRadius, paint);
                canvas.drawLine(this.bounds.left + cornerRadius, this.bounds.bottom, this.arrowPoints[1].x, this.bounds.bottom, paint);
                canvas.drawLine(this.arrowPoints[2].x, this.bounds.bottom, this.bounds.right - cornerRadius, this.bounds.bottom, paint);
                break;
        }
        // Each corner gets a 2r square and a 90-degree arc. With r = 8 the top-left square is
        // (left, top, left + 16, top + 16), and its arc sweeps from 180 to 270 degrees.
        if (cornerRadius > 0) {
            float diameter = cornerRadius * 2;
            cornerRects[0].set(this.bounds.left, this.bounds.top, this.bounds.left + diameter, this.bounds.top + diameter);
            cornerRects[1].set(this.bounds.right - diameter, this.bounds.top, this.bounds.right, this.bounds.top + diameter);
            cornerRects[2].set(this.bounds.left, this.bounds.bottom - diameter, this.bounds.left + diameter, this.bounds.bottom);
            cornerRects[3].set(this.bounds.right - diameter, this.bounds.bottom - diameter, this.bounds.right, this.bounds.bottom);
            canvas.drawArc(cornerRects[0], 180, 90, false, paint);
            canvas.drawArc(cornerRects[1], -90, 90, false, paint);
            canvas.drawArc(cornerRects[2], 90, 90, false, paint);
            canvas.drawArc(cornerRects[3], 90, -90, false, paint);
        }

        // Only the arrow's two slanted sides are stroked; its base is left open so the outline
        // passes from the body edge into the arrow.
        canvas.drawLine(arrowPoints[0].x, arrowPoints[0].y, arrowPoints[1].x, arrowPoints[1].y, paint);
        canvas.drawLine(arrowPoints[0].x, arrowPoints[0].y, arrowPoints[2].x, arrowPoints[2].y, paint);
    }
}
