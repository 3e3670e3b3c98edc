/*
 * Creates new anti-aliased Paint objects: a default paint that also enables dithering, and stroke
 * paints with a chosen style and either a width of 3 or a given width.
 */
package com.albevo.player.v2.utils;

import android.graphics.Paint;

public class PaintFactory {
    public static Paint createDefaultPaint(){
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        return paint;
    }

    public static Paint createStrokePaint(Paint.Style style){
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(style);
        // Fixed width of 3 pixels, not scaled for screen density.
        paint.setStrokeWidth(3);
        return paint;
    }

    public static Paint createSizedStrokePaint(Paint.Style style, float strokeWidth){
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(style);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }
}
