package com.lanrenex.toolkits.android.shape;

import android.graphics.drawable.GradientDrawable;

/**
 * Builds GradientDrawables: shape, fill or gradient, corners and stroke.
 */
public final class ShapeBuilder {

    private ShapeBuilder() {
    }

    public static class Builder {
        private int shape;
        private int solidColor;
        private boolean hasSolid;
        private int[] gradientColors;
        private float angle;
        private float radius;
        private float[] radii;
        private int strokeWidth;
        private int strokeColor;
        private float dashWidth;
        private float dashGap;
        private int gradientType;
        private float gradientRadius;
        private float centerX = 0.5f;
        private float centerY = 0.5f;
        private int width = -1;
        private int height = -1;

        /** @param shape a GradientDrawable shape: RECTANGLE (0), OVAL (1), LINE (2) or RING (3) */
        public Builder(int shape) {
            this.shape = shape;
        }

        public Builder shape(int shape) {
            this.shape = shape;
            return this;
        }

        public Builder solid(int color) {
            this.solidColor = color;
            this.hasSolid = true;
            return this;
        }

        public Builder solidColor(int color) {
            return solid(color);
        }

        public Builder setColor(int color) {
            return solid(color);
        }

        public Builder gradient(int[] colors) {
            this.gradientColors = colors;
            return this;
        }

        /** Gradient direction in degrees, as in a shape XML: 0 left to right, 90 bottom to top. */
        public Builder angle(Number angle) {
            this.angle = angle.floatValue();
            return this;
        }

        public Builder corner(Number radius) {
            this.radius = radius.floatValue();
            this.radii = null;
            return this;
        }

        public Builder cornerRadius(Number radius) {
            return corner(radius);
        }

        public Builder radius(Number radius) {
            return corner(radius);
        }

        public Builder corners(Number topLeft, Number topRight, Number bottomRight, Number bottomLeft) {
            float tl = topLeft.floatValue();
            float tr = topRight.floatValue();
            float br = bottomRight.floatValue();
            float bl = bottomLeft.floatValue();
            this.radii = new float[]{tl, tl, tr, tr, br, br, bl, bl};
            return this;
        }

        public Builder stroke(Number width, int color) {
            return stroke(width, color, 0f, 0f);
        }

        public Builder strokeWidth(Number width) {
            this.strokeWidth = width.intValue();
            return this;
        }

        public Builder stroke(Number width, int color, Number dashWidth, Number dashGap) {
            this.strokeWidth = width.intValue();
            this.strokeColor = color;
            this.dashWidth = dashWidth.floatValue();
            this.dashGap = dashGap.floatValue();
            return this;
        }

        public Builder setShape(int shape) {
            return shape(shape);
        }

        public Builder setSolidColor(int color) {
            return solid(color);
        }

        public Builder setSolid(int color) {
            return solid(color);
        }

        public Builder color(int color) {
            return solid(color);
        }

        public Builder j(int color) {
            return solid(color);
        }

        public Builder colors(int[] colors) {
            return gradient(colors);
        }

        public Builder gradientColors(int[] colors) {
            return gradient(colors);
        }

        public Builder gradientColor(int[] colors) {
            return gradientColors(colors);
        }

        public Builder setGradientColors(int[] colors) {
            return gradient(colors);
        }

        public Builder setColors(int[] colors) {
            return gradient(colors);
        }

        public Builder f(int[] colors) {
            return gradient(colors);
        }

        public Builder gradientAngle(Number angle) {
            return angle(angle);
        }

        public Builder setGradientRadius(Number radius) {
            return gradientRadius(radius);
        }

        public Builder setGradientAngle(Number angle) {
            return angle(angle);
        }

        public Builder gradientType(int type) {
            this.gradientType = type;
            return this;
        }

        public Builder setGradientType(int type) {
            return gradientType(type);
        }

        public Builder gradientRadius(Number radius) {
            this.gradientRadius = radius.floatValue();
            return this;
        }

        public Builder gradientRadius(Number topLeft, Number topRight, Number bottomRight, Number bottomLeft) {
            return corners(topLeft, topRight, bottomRight, bottomLeft);
        }

        /** Centre of a radial or sweep gradient, as fractions of the width and height. */
        public Builder gradientOrientation(float centerX, float centerY) {
            this.centerX = centerX;
            this.centerY = centerY;
            return this;
        }

        public Builder setGradientCenter(float centerX, float centerY) {
            return gradientOrientation(centerX, centerY);
        }

        public Builder setGradientDirection(float centerX, float centerY) {
            return gradientOrientation(centerX, centerY);
        }

        public Builder gradientPosition(float centerX, float centerY) {
            return gradientOrientation(centerX, centerY);
        }

        /** Gradient direction in degrees, as {@link #angle(float)}. */
        public Builder setOrientation(int angle) {
            return angle(angle);
        }

        public Builder radius(Number topLeft, Number topRight, Number bottomRight, Number bottomLeft) {
            return corners(topLeft, topRight, bottomRight, bottomLeft);
        }

        public Builder cornerRadius(Number topLeft, Number topRight, Number bottomRight, Number bottomLeft) {
            return corners(topLeft, topRight, bottomRight, bottomLeft);
        }

        public Builder corners(Number radius) {
            return corner(radius);
        }

        public Builder setCornerRadius(Number radius) {
            return corner(radius);
        }

        public Builder setCorner(Number radius) {
            return corner(radius);
        }

        public Builder setRadius(Number radius) {
            return corner(radius);
        }

        public Builder setCorners(Number radius) {
            return corner(radius);
        }

        public Builder c(Number radius) {
            return corner(radius);
        }

        public Builder setCorners(Number topLeft, Number topRight, Number bottomRight, Number bottomLeft) {
            return corners(topLeft, topRight, bottomRight, bottomLeft);
        }

        public Builder cornerRadii(Number topLeft, Number topRight, Number bottomRight, Number bottomLeft) {
            return corners(topLeft, topRight, bottomRight, bottomLeft);
        }

        public Builder setCornerRadii(Number topLeft, Number topRight, Number bottomRight, Number bottomLeft) {
            return corners(topLeft, topRight, bottomRight, bottomLeft);
        }

        public Builder setStroke(Number width, int color, Number dashWidth, Number dashGap) {
            return stroke(width, color, dashWidth, dashGap);
        }

        public Builder setStrokeWidth(Number width) {
            this.strokeWidth = width.intValue();
            return this;
        }

        public Builder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setSize(int width, int height) {
            return size(width, height);
        }

        public GradientDrawable build() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(shape);
            if (gradientColors != null) {
                drawable.setOrientation(orientation(angle));
                drawable.setColors(gradientColors);
                drawable.setGradientType(gradientType);
                drawable.setGradientRadius(gradientRadius);
                drawable.setGradientCenter(centerX, centerY);
            } else if (hasSolid) {
                drawable.setColor(solidColor);
            }
            if (radii != null) {
                drawable.setCornerRadii(radii);
            } else if (radius > 0) {
                drawable.setCornerRadius(radius);
            }
            if (strokeWidth > 0) {
                drawable.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
            }
            if (width >= 0 || height >= 0) {
                drawable.setSize(width, height);
            }
            return drawable;
        }

        public GradientDrawable actual() {
            return build();
        }

        public GradientDrawable a() {
            return build();
        }

        public Builder h(int angle) {
            return angle(angle);
        }

        public Builder orientation(int angle) {
            return angle(angle);
        }

        private static GradientDrawable.Orientation orientation(float angle) {
            int degrees = ((Math.round(angle / 45f) * 45) % 360 + 360) % 360;
            switch (degrees) {
                case 45:
                    return GradientDrawable.Orientation.BL_TR;
                case 90:
                    return GradientDrawable.Orientation.BOTTOM_TOP;
                case 135:
                    return GradientDrawable.Orientation.BR_TL;
                case 180:
                    return GradientDrawable.Orientation.RIGHT_LEFT;
                case 225:
                    return GradientDrawable.Orientation.TR_BL;
                case 270:
                    return GradientDrawable.Orientation.TOP_BOTTOM;
                case 315:
                    return GradientDrawable.Orientation.TL_BR;
                default:
                    return GradientDrawable.Orientation.LEFT_RIGHT;
            }
        }
    }
}
