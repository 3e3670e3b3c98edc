/*
 * Color helpers that keep a color's red, green and blue while replacing its alpha, and resolve
 * color resources through ContextCompat with the context from AppContext2.a().
 */
package com.albevo.player.v2.utils;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.core.content.ContextCompat;

import com.albevo.player.services.base.AppContext2;

public class ColorUtils2 {

    @ColorInt
    public static int withAlpha(@ColorInt int color, @FloatRange(from = 0, to = 1) float alpha) {
        // The fraction is scaled and truncated, not rounded: 0.5 gives (int) 127.5 = 127.
        return withIntAlpha(color, (int) (255 * alpha));
    }

    @ColorInt
    public static int withIntAlpha(@ColorInt int color, @IntRange(from = 0, to = 255) int alpha) {
        // The alpha already in the input color is discarded.
        return Color.argb(
            alpha
            , Color.red(color)
            , Color.green(color)
            , Color.blue(color)
        );
    }

    /**
     * 获取对应colorId在资源文件中的颜色值
     *
     * @param colorId 颜色id
     * @return 颜色值
     */
    @ColorInt
    public static int getColorById(@ColorRes int colorId) {
        return ContextCompat.getColor(AppContext2.a(), colorId);
    }
}
