package com.lanrenex.toolkits.android.shape;

/**
 * Other names for {@link ShapeBuilder.Builder}.
 */
public final class Shape {

    private Shape() {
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
    }
}
