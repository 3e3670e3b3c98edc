package com.albevo.player.v2.business.h5.model;

import app.model.MultiValue;

/**
 * One day of the sign-in reward track: the coins of that day, its label, its state (states 1, 2,
 * 4 and 5 have their own icon; others keep the layout's image), and whether the lost tip points
 * at it.
 */
public class SignNodeModel implements MultiValue {
    private int coin;
    private String title;
    private int status;
    private boolean lost;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isLost() {
        return lost;
    }

    public void setLost(boolean lost) {
        this.lost = lost;
    }
}
