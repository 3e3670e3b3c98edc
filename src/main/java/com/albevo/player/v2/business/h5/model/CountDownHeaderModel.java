package com.albevo.player.v2.business.h5.model;

/**
 * The header of the limited-time task section: a countdown row whose seconds left are set from
 * the section's countdown.
 */
public class CountDownHeaderModel extends CountdownModel {

    public long getCountDown() {
        return getRemaining();
    }

    public void setCountDown(long countDown) {
        setRemaining(countDown);
    }
}
