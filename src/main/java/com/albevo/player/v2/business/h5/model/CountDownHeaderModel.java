package com.albevo.player.v2.business.h5.model;

import app.model.MultiValue;

/**
 * The header of the limited-time task section, with the seconds left.
 */
public class CountDownHeaderModel implements MultiValue {
    private long countDown;

    public long getCountDown() {
        return countDown;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }
}
