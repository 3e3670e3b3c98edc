/*
 * Gson-mapped holder for one coin value, which the JSON key "coin" supplies as a string rather
 * than a number.
 */
package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class CoinInfo implements HttpMarker {
    private static final long serialVersionUID = -3926342884132253199L;

    @com.google.gson.annotations.SerializedName("coin")
    public String coin;
}
