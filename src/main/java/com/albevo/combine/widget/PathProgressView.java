package com.albevo.combine.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * Strokes the part of a path given by the progress (0 to 1). The path comes from the callback,
 * built again whenever the view size changes.
 */
public class PathProgressView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    public final Path segment = new Path();
    public final PathMeasure measure = new PathMeasure();
    public PathCallback callback;
    public float progress;

    public PathProgressView(Context context) {
        this(context, null);
    }

    public PathProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setCallback(PathCallback callback) {
        this.callback = callback;
        buildPath();
        invalidate();
    }

    public void setColorId(int colorId) {
        paint.setColor(ContextCompat.getColor(getContext(), colorId));
        invalidate();
    }

    /**
     * Width of the stroke, in pixels.
     */
    public void setRadius(int width) {
        paint.setStrokeWidth(width);
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildPath();
    }

    private void buildPath() {
        path.reset();
        if (callback != null && getWidth() > 0 && getHeight() > 0) {
            callback.onPath(path, this);
        }
        measure.setPath(path, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        segment.reset();
        if (measure.getSegment(0, measure.getLength() * progress, segment, true)) {
            canvas.drawPath(segment, paint);
        }
    }

    public interface PathCallback {
        void onPath(Path path, View view);
    }
}
