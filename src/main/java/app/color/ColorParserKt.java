/*
 * Parses a color string into an int, falling back to a default on any parsing failure.
 */
package app.color;

import android.graphics.Color;

import app.annotation.Nullable2;

public final class ColorParserKt {

    /**
     * 解析颜色字符串，解析失败时返回默认颜色
     *
     * @param colorString  字符串颜色值
     * @param defaultColor 默认颜色值，为空时返回0
     */
    public static final int parseColorOrDefault(@Nullable2 String colorString, @Nullable2 Integer defaultColor) {
        try {
            return Color.parseColor(colorString);
        } catch (Exception ignored) {
            // Any exception from Color.parseColor, including an unrecognised format, lands here; a
            // null default yields 0.
            return defaultColor == null ? 0 : defaultColor;
        }
    }
}
