/*
 * The contract for a reward item that exposes a second title and a count, and a shown flag that
 * the caller can both read and set.
 */
package com.albevo.player.v2.business.h5.model;

public interface RewardState {

    String getTitle2();

    boolean isShown();

    int getCount();

    void setShown(boolean shown);
}
