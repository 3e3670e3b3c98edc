/*
 * Builds the arrow-shaped background of a host view from styled attributes and keeps every setting
 * in fields so the background can be rebuilt at any time. The constructor copies all values out of
 * one TypedArray, recycles it, then calls applyBackground. applyBackground creates a fresh
 * SharpGradientDrawable from the current fields and installs it with View.setBackground. Each
 * setter changes one field and repeats that full rebuild, so every setter call replaces the view's
 * background. A non-null bgColors gradient takes precedence over the solid color, and the
 * per-corner radii reach the drawable only while the uniform radius is zero.
 */
package com.albevo.player.v2.ui.modules.task.global.sharp;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import com.albevo.player.AppAttrs;
import com.albevo.player.v2.ui.modules.task.global.sharp.SharpConfig.ArrowDirection;

public class ArrowBackgroundHelper {
    private ArrowDirection arrowDirection = ArrowDirection.LEFT;
    @ColorInt
    private int backgroundColor;
    private int[] bgColors;
    private float borderWidth;
    @ColorInt
    private int borderColor;
    /**
     * Eight values, an x and y radius per corner, filled in equal pairs in the same corner order
     * as the parameters of setCornerRadii.
     */
    private float[] cornerRadii = new float[8];

    private float radius;

    private float arrowPosition;
    private float arrowSize;

    private View view;

    /**
     * Last drawable built by applyBackground; a new one replaces it on every rebuild.
     */
    SharpGradientDrawable arrowDrawable;

    ArrowBackgroundHelper(View view, Context context, AttributeSet attrs, int defStyleAttr) {
        this.view = view;
        TypedArray ta = context.obtainStyledAttributes(attrs, AppAttrs.BannerStyleables.SHARP_ATTRS, defStyleAttr, 0);
        this.radius = ta.getDimension(8, 0);
        this.cornerRadii[0] = this.cornerRadii[1] = ta.getDimension(6, 0);
        this.cornerRadii[2] = this.cornerRadii[3] = ta.getDimension(11, 0);
        this.cornerRadii[4] = this.cornerRadii[5] = ta.getDimension(10, 0);
        this.cornerRadii[6] = this.cornerRadii[7] = ta.getDimension(5, 0);

        this.borderWidth = ta.getDimension(2, 0);
        this.backgroundColor = ta.getColor(1, Color.TRANSPARENT);
        this.borderColor = ta.getColor(3, Color.TRANSPARENT);
        // The fallback 3 maps to RIGHT in the switch below, so a view without this attribute
        // points right, while an unknown value hits default and keeps the LEFT initial value.
        int direction = ta.getInt(0, 3);
        // Read as a fraction with base 1, so 50% gives 0.5, which is also the fallback.
        this.arrowPosition = ta.getFraction(9, 1, 1, 0.5f);
        this.arrowSize = ta.getDimension(12, 0);
        switch (direction) {
            case 1:
                arrowDirection = ArrowDirection.LEFT;
                break;
            case 2:
                arrowDirection = ArrowDirection.TOP;
                break;
            case 3:
                arrowDirection = ArrowDirection.RIGHT;
                break;
            case 4:
                arrowDirection = ArrowDirection.BOTTOM;
                break;
            default:
                break;
        }
        int startColor = ta.getColor(13, Color.WHITE);
        int centerColor = ta.getColor(7, Color.WHITE);
        int endColor = ta.getColor(4, Color.WHITE);
        // White is the fallback for all three colors, so here it also means unset: red to blue
        // gives two stops, red, green and blue give three, and red to white leaves bgColors null
        // so the solid backgroundColor is drawn.
        if (startColor != Color.WHITE && endColor != Color.WHITE) {
            if (centerColor != Color.WHITE) {
                bgColors = new int[]{startColor, centerColor, endColor};
            } else {
                bgColors = new int[]{startColor, endColor};
            }
        }
        // Recycled before applyBackground because every needed value is already held in fields.
        ta.recycle();
        applyBackground();
    }

    private void applyBackground() {
        arrowDrawable = new SharpGradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                null);
        if (bgColors != null) {
            arrowDrawable.setColors(bgColors);
        } else {
            arrowDrawable.setSolidColor(backgroundColor);
        }
        arrowDrawable.setSharpSize(arrowSize);
        arrowDrawable.setArrowDirection(arrowDirection);
        arrowDrawable.setCornerRadius(radius);
        arrowDrawable.setBorderWidth(borderWidth);
        arrowDrawable.setBorderColor(borderColor);
        arrowDrawable.setRelativePosition(arrowPosition);
        // setCornerRadii runs after setCornerRadius, so with radius 0 the per-corner array is the
        // last radius setting given to the drawable; with radius 8 the array is never passed.
        if (radius == 0) {
            arrowDrawable.setCornerRadii(cornerRadii);
        }
        view.setBackground(arrowDrawable);
    }

    public void setArrowDirection(ArrowDirection direction) {
        this.arrowDirection = direction;
        applyBackground();
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        // Clearing bgColors is what makes the solid color show, since applyBackground prefers a
        // non-null gradient array.
        this.bgColors = null;
        applyBackground();
    }

    public void setBgColors(int[] bgColors) {
        // Passing null falls back to the stored solid color; the array is kept by reference, so
        // later edits to it show only after the next rebuild.
        this.bgColors = bgColors;
        applyBackground();
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        applyBackground();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        applyBackground();
    }

    /**
     * The stored values reach the drawable only while radius is 0, so switching from a uniform
     * radius also needs setRadius(0).
     */
    public void setCornerRadii(float leftTopRadius, float rightTopRadius, float rightBottomRadius, float leftBottomRadius) {
        this.cornerRadii[0] = leftTopRadius;
        this.cornerRadii[1] = leftTopRadius;
        this.cornerRadii[2] = rightTopRadius;
        this.cornerRadii[3] = rightTopRadius;
        this.cornerRadii[4] = rightBottomRadius;
        this.cornerRadii[5] = rightBottomRadius;
        this.cornerRadii[6] = leftBottomRadius;
        this.cornerRadii[7] = leftBottomRadius;
        applyBackground();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        applyBackground();
    }

    public void setArrowPosition(float arrowPosition) {
        this.arrowPosition = arrowPosition;
        applyBackground();
    }

    public void setArrowSize(float arrowSize) {
        this.arrowSize = arrowSize;
        applyBackground();
    }

    public ArrowDirection getArrowDirection() {
        return arrowDirection;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int[] getBgColors() {
        return bgColors;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public int getBorderColor() {
        return borderColor;
    }

    /**
     * Returns the live array; writing into it changes the stored radii but not the drawn
     * background until a setter triggers applyBackground.
     */
    public float[] getCornerRadii() {
        return cornerRadii;
    }

    public float getRadius() {
        return radius;
    }

    public float getArrowPosition() {
        return arrowPosition;
    }

    public float getArrowSize() {
        return arrowSize;
    }
}
