/*
 * Builds two ImagePlaceholder presets, each pairing an icon drawable with a solid background
 * drawable and the same two dp sizes.
 */
package com.albevo.player.v2.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.albevo.fm.R;

import app.util4.ScreenUtils;

public class PlaceholderDrawables {

    /**
     * Uses the gray icon on a white ColorDrawable. The values 60 and 45 are dp, converted to
     * pixels before they reach ImagePlaceholder.
     */
    public static ImagePlaceholder getGrayPlaceholder(Context context) {
        // Each call creates a new background drawable, so callers never share one instance.
        Drawable grayTint = ContextCompat.getDrawable(context, R.drawable.icon_placeholder_gray);
        ColorDrawable colorTint = new ColorDrawable(Color.WHITE);
        return new ImagePlaceholder(grayTint, ScreenUtils.dpToPx(60.0F), ScreenUtils.dpToPx(45.0F), colorTint);
    }

    /**
     * Same sizes as the gray variant, but with the white icon on an opaque light gray background
     * parsed from an ARGB hex string.
     */
    public static ImagePlaceholder getWhitePlaceholder(Context context) {
        Drawable whiteTint = ContextCompat.getDrawable(context, R.drawable.icon_placeholder_white);
        ColorDrawable colorTint = new ColorDrawable(Color.parseColor("#FFF7F7F7"));
        return new ImagePlaceholder(whiteTint, ScreenUtils.dpToPx(60.0F), ScreenUtils.dpToPx(45.0F), colorTint);
    }
}
