/*
 * Holds one integer coin count behind a getter and setter.
 */
package com.albevo.player.v2.business.h5.model;

public class CoinModel  {

    private int coin;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
