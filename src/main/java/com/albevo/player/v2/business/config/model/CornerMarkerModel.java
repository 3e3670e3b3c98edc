/*
 * Wraps a single integer corner-marker value that is read and written through a getter and setter,
 * and defaults to 0.
 */
package com.albevo.player.v2.business.config.model;

public class CornerMarkerModel {

    private int cornerMarker;

    public int getCornerMarker() {
        return cornerMarker;
    }

    public void setCornerMarker(int cornerMarker) {
        this.cornerMarker = cornerMarker;
    }
}
