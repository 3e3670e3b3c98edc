/*
 * Draws a text danmu with a fixed 6000 ms duration. setupPaint sizes the bounds from the measured
 * text and must run before drawBullet, which needs textSize and bounds. When isLocal is true,
 * drawBullet first paints a rounded translucent pill with a colored outline. It then draws the
 * text twice, a black copy offset by a third of a dp and then the white fill. At density 3 with
 * text 100 px wide, the text size is 42 px and the bounds are 190 × 78 px.
 */
package com.albevo.player.v2.widget.bullet;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * 本地弹幕
 */
class LocalBullet extends BulletItem {
    private static final int TEXT_PADDING_X = 15;
    private static final int TEXT_PADDING_Y = 6;

    private String text;

    private int fillColor = Color.WHITE;
    private int shadowColor = Color.BLACK;

    private int localBackgroundColor = Color.parseColor("#80000000");
    private int localBorderColor = Color.parseColor("#F03D5B");
    private float textSize;
    private boolean isLocal;

    LocalBullet(String id, int videoPosition, String text, boolean isLocal) {
        super(id, videoPosition);
        this.duration = 6000;
        this.text = text;
        this.isLocal = isLocal;
    }

    @Override
    void drawBullet(Canvas canvas, Paint paint) {
        paint.setTextSize(textSize);
        if (isLocal) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(localBackgroundColor);
            // Using the bounds height as the corner radius makes the ends fully rounded.
            canvas.drawRoundRect(bounds, bounds.height(), bounds.height(), paint);
            paint.setStrokeWidth(density);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(localBorderColor);
            canvas.drawRoundRect(bounds, bounds.height(), bounds.height(), paint);
            // The style is set back to FILL so the text below is filled rather than outlined.
            paint.setStyle(Paint.Style.FILL);
        }

        paint.setColor(shadowColor);
        canvas.drawText(text, position.x + TEXT_PADDING_X * density + density / 3,
            bounds.bottom - TEXT_PADDING_Y * density - density * 2.2f + density / 3, paint);
        paint.setColor(fillColor);
        canvas.drawText(text, position.x + TEXT_PADDING_X * density,
            bounds.bottom - TEXT_PADDING_Y * density - density * 2.2f, paint);
    }

    @Override
    void setupPaint(Paint paint) {
        textSize = 14 * density;
        paint.setTextSize(textSize);
        bounds.left = position.x;
        bounds.top = position.y;
        bounds.right = bounds.left + paint.measureText(text) + 2 * TEXT_PADDING_X * density;
        // The height is the text size plus 6dp of padding above and below. The width is the
        // measured text plus 15dp on each side.
        bounds.bottom = bounds.top + textSize + 2 * TEXT_PADDING_Y * density;
    }
}
