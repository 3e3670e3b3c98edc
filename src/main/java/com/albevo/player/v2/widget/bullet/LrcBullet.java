/*
 * Draws a lyric line as shadowed white text, with the same layout maths as LocalBullet but without
 * a background. It is created at video position 0 and is drawn only after setDuration gives it a
 * nonzero duration. The pool places it at a fixed height, apart from the rows.
 */
package com.albevo.player.v2.widget.bullet;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

class LrcBullet extends BulletItem {
    private static final int TEXT_PADDING_X = 15;
    private static final int TEXT_PADDING_Y = 6;
    private String text;
    private int fillColor = Color.WHITE;
    private int shadowColor = Color.BLACK;
    private float textSize;

    LrcBullet(String id, String lrc) {
        super(id, 0);
        this.text = lrc;
    }

    @Override
    void drawBullet(Canvas canvas, Paint paint) {
        // While duration is 0 the lyric is kept but nothing is drawn, so setDuration works as the
        // switch that shows it.
        if (duration == 0) {
            return;
        }
        paint.setTextSize(textSize);

        paint.setColor(shadowColor);
        // The black copy is offset a third of a dp right and down, and the white copy is drawn
        // over it to give a drop shadow.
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
        bounds.bottom = bounds.top + textSize + 2 * TEXT_PADDING_Y * density;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
