package com.albevo.player.v2.widget.detail;

/**
 * A detail-page view that takes the colour picked from the cover's palette.
 */
public interface DetailPaintTarget {

    void setPaintColor(int color);
}
