/*
 * Maps three snake_case JSON keys onto camelCase fields holding a business name, an over-business
 * name and a coin value, all read-only.
 */
package com.albevo.player.v2.repository.redpacket.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class RedPacketBusiness implements HttpMarker {

    private static final long serialVersionUID = -327941989040767419L;
    @com.google.gson.annotations.SerializedName("business_name")
    private String businessName;
    @com.google.gson.annotations.SerializedName("over_business_name")
    private String overBusinessName;
    /**
     * Coin is a string here, while RedPacketConfig keeps its coin as an int, so callers must parse
     * it before doing arithmetic.
     */
    @com.google.gson.annotations.SerializedName("coin")
    private String coin;

    public String getBusinessName() {
        return businessName;
    }

    public String getCoin() {
        return coin;
    }

    public String getOverBusinessName() {
        return overBusinessName;
    }
}
