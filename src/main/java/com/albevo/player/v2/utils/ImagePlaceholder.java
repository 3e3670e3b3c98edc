package com.albevo.player.v2.utils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Placeholder shown while an image loads: the background fills the bounds and the icon is drawn
 * at its given size (px) in the centre.
 */
public class ImagePlaceholder extends Drawable {

    private final Drawable icon;
    private final int iconWidth;
    private final int iconHeight;
    private final Drawable background;

    public ImagePlaceholder(@Nullable Drawable icon, int iconWidth, int iconHeight, @Nullable Drawable background) {
        this.icon = icon;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
        this.background = background;
    }

    @Override
    protected void onBoundsChange(@NonNull Rect bounds) {
        super.onBoundsChange(bounds);
        if (background != null) {
            background.setBounds(bounds);
        }
        if (icon != null) {
            int left = bounds.centerX() - iconWidth / 2;
            int top = bounds.centerY() - iconHeight / 2;
            icon.setBounds(left, top, left + iconWidth, top + iconHeight);
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (background != null) {
            background.draw(canvas);
        }
        if (icon != null) {
            icon.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (background != null) {
            background.setAlpha(alpha);
        }
        if (icon != null) {
            icon.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if (icon != null) {
            icon.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
