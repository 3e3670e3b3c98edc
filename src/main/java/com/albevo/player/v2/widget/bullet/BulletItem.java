/*
 * Base for every bullet on screen. It holds the bullet's id and the playback position it is tied
 * to, plus bounds, a position and a duration that the screen view reads and updates each frame.
 * The screen view calls prepare so the subclass can set up the shared paint, checks isOutOfScreen
 * against the bounds, and then calls draw. Equality uses the id alone.
 */
package com.albevo.player.v2.widget.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import app.util4.ScreenUtils;
import com.albevo.player.services.base.AppContext2;
import util.StringUtils;

public abstract class BulletItem implements Comparable {
    private final String id;
    /**
     * Captured once at construction, so isOutOfScreen keeps using this width even if the screen
     * size changes later.
     */
    private int screenWidth;


    /**
     * Final, but mutated in place; the screen view reads it for hit testing, visibility checks and
     * speed calculations.
     */
    final RectF bounds = new RectF();
    Point position;

    /**
     * Time a bullet takes to cross the view. For a non-voice bullet, zero means the screen view
     * never moves it.
     */
    protected int duration;
    protected float density;
    private final int videoPosition;

    BulletItem(String id, int videoPosition) {
        this.videoPosition = videoPosition;
        this.id = id;
        this.screenWidth = ScreenUtils.getScreenWidth(AppContext2.getContext());
        this.density = AppContext2.getContext().getResources().getDisplayMetrics().density;
    }

    /**
     * Two VoiceBullets or two LocalBullets compare by videoPosition, and a LocalBullet always
     * sorts before a VoiceBullet. Other bullet types also sort before a VoiceBullet and compare
     * with LocalBullets and each other by videoPosition, and non-BulletItems compare equal. E.g. a
     * LocalBullet at 5000 precedes a VoiceBullet at 1000.
     */
    @Override
    public int compareTo(Object o) {
        if (o instanceof BulletItem) {
            if ((this instanceof VoiceBullet && o instanceof VoiceBullet) || (this instanceof LocalBullet && o instanceof LocalBullet)) {
                if (this.videoPosition > ((BulletItem) o).videoPosition) {
                    return 1;
                } else if (this.videoPosition < ((BulletItem) o).videoPosition) {
                    return -1;
                } else {
                    return 0;
                }
            } else if (typeRank(this) != typeRank(o)) {
                return Integer.compare(typeRank(this), typeRank(o));
            } else if (this.videoPosition > ((BulletItem) o).videoPosition) {
                return 1;
            } else if (this.videoPosition < ((BulletItem) o).videoPosition) {
                return -1;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Voice bullets rank 1 and every other type ranks 0, which places voice bullets after all
     * others when types differ.
     */
    private static int typeRank(Object item) {
        return item instanceof VoiceBullet ? 1 : 0;
    }

    public String getId() {
        return id;
    }

    int getVideoPosition() {
        return videoPosition;
    }

    /**
     * A bullet exactly touching an edge (left equal to screenWidth, or right equal to 0) already
     * counts as off screen.
     */
    boolean isOutOfScreen() {
        return bounds.left >= screenWidth || bounds.right <= 0;
    }

    void draw(Canvas canvas, Paint paint) {

        drawBullet(canvas, paint);
    }

    abstract void drawBullet(Canvas canvas, Paint paint);

    @Override
    public boolean equals(@Nullable Object obj) {
        // Two bullets with the same id are equal whatever their type or position, so removing a
        // bullet from the holder's list removes the first bullet with that id.
        return obj instanceof BulletItem && StringUtils.equals(id, ((BulletItem) obj).getId());
    }

    void prepare(Paint paint) {
        setupPaint(paint);

    }

    abstract void setupPaint(Paint paint);
}
