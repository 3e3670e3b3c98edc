/*
 * Clips this ConstraintLayout's own drawing and its children's drawing to a rectangle with rounded
 * corners. The radius comes from the layout attributes or from a later setRounder call. Both
 * onDraw and dispatchDraw go through clipAndDraw, which rebuilds the outline from the current
 * width and height on every draw, so size changes need no extra bookkeeping.
 */
package com.albevo.player.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.albevo.player.AppAttrs;

/**
 * 圆角
 */
public class ClipConstraintLayout extends ConstraintLayout {

    private float radius = 0;
    private Path clipPath;

    public ClipConstraintLayout(Context context) {
        this(context, null);
    }

    public ClipConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.clipPath = new Path();
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, AppAttrs.Styleable.CLIP_CONSTRAINT_LAYOUT, 0, 0);
            if (null != array) {
                try {
                    // Index 0 is the first attribute of the styleable array, and getDimension
                    // converts it to pixels; an absent attribute leaves the radius at 0, which
                    // gives square corners.
                    radius = array.getDimension(0, 0.0f);
                } finally {
                    array.recycle();
                }
            }
        }
    }

    public float getRadius() {
        return radius;
    }

    private void clipAndDraw(Canvas canvas, Runnable drawAction) {
        int w = getWidth();
        int h = getHeight();
        clipPath.reset();
        // Each corner is a quadratic curve whose control point is the view's corner, e.g. with
        // w=100 and radius 10 the top edge runs from x=10 to x=90 and then bends down to (100,10).
        clipPath.moveTo(radius, 0);
        clipPath.lineTo(w - radius, 0);
        clipPath.quadTo(w, 0, w, radius);
        clipPath.lineTo(w, h - radius);
        clipPath.quadTo(w, h, w - radius, h);
        clipPath.lineTo(radius, h);
        clipPath.quadTo(0, h, 0, h - radius);
        clipPath.lineTo(0, radius);
        clipPath.quadTo(0, 0, radius, 0);
        clipPath.close();
        // save and restore keep the clip from spreading to whatever is drawn on the canvas after
        // this view.
        canvas.save();
        canvas.clipPath(clipPath);
        drawAction.run();
        canvas.restore();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        clipAndDraw(canvas, () -> super.dispatchDraw(canvas));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipAndDraw(canvas, () -> super.onDraw(canvas));
    }

    public void setRounder(float roundRadius) {
        radius = roundRadius;
        postInvalidate();
    }
}
