/*
 * Holds an integer coin amount, matched by field name because no SerializedName annotation is
 * present.
 */
package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class CoinReward implements HttpMarker {
    private static final long serialVersionUID = 1730161381493219933L;

    public int coin;
}
