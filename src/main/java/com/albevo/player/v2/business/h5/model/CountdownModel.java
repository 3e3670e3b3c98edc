package com.albevo.player.v2.business.h5.model;

import app.model.MultiValue;

/**
 * A countdown row of the task list: the seconds it has left. The dialog counts it down once a
 * second.
 */
public class CountdownModel implements MultiValue {
    private long remaining;

    public long getRemaining() {
        return remaining;
    }

    public void setRemaining(long remaining) {
        this.remaining = remaining;
    }
}
