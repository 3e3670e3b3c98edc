package com.albevo.player.v2.widget.playview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image of the floating player, clipped to a rounded rectangle. Docked at an edge it uses the
 * radii set for that side (the edge side stays square); while the player is moved (edge index 1)
 * every corner is rounded.
 */
public class GlobalImageView extends AppCompatImageView {

    private static final int EDGE_MOVING = 1;

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float[] radii;
    private boolean moving;

    public GlobalImageView(Context context) {
        super(context);
    }

    public GlobalImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GlobalImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Eight values, x and y for the top-left, top-right, bottom-right and bottom-left corners.
     */
    public void setRadius(float[] radii) {
        this.radii = radii;
        invalidate();
    }

    /**
     * index: 0 docked left, 1 moving, 2 docked right; distance and side are where the player is.
     */
    public void updateEdge(int index, float distance, boolean right) {
        boolean nowMoving = index == EDGE_MOVING;
        if (nowMoving != moving) {
            moving = nowMoving;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radii == null) {
            super.onDraw(canvas);
            return;
        }
        float[] used = radii;
        if (moving) {
            float max = 0;
            for (float r : radii) {
                max = Math.max(max, r);
            }
            used = new float[]{max, max, max, max, max, max, max, max};
        }
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, used, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
