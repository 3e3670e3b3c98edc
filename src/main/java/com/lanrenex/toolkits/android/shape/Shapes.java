package com.lanrenex.toolkits.android.shape;

import android.graphics.drawable.GradientDrawable;

/**
 * Other names for {@link ShapeBuilder.Builder}.
 */
public final class Shapes {

    public static final int RECTANGLE = GradientDrawable.RECTANGLE;

    private Shapes() {
    }

    public static class Builder extends com.lanrenex.toolkits.android.shape.ShapeBuilder.Builder {
        public Builder(int shape) {
            super(shape);
        }
    }

    public static class ShapeBuilder extends com.lanrenex.toolkits.android.shape.ShapeBuilder.Builder {
        public ShapeBuilder(int shape) {
            super(shape);
        }

        @Override
        public ShapeBuilder solidColor(int color) {
            super.solidColor(color);
            return this;
        }

        @Override
        public ShapeBuilder stroke(Number width, int color, Number dashWidth, Number dashGap) {
            super.stroke(width, color, dashWidth, dashGap);
            return this;
        }
    }

    public static class RoundRectShapeBuilder extends com.lanrenex.toolkits.android.shape.ShapeBuilder.Builder {
        public RoundRectShapeBuilder(int shape) {
            super(shape);
        }
    }
}
