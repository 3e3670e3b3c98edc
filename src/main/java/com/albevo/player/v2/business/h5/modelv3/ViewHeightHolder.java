/*
 * Carries a single mutable height as a list item value; it is 0 until setHeight is called.
 */
package com.albevo.player.v2.business.h5.modelv3;

import app.model.MultiValue;

public class ViewHeightHolder implements MultiValue {
    private int height;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
