package com.albevo.player.v2.repository.redpacket.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class RedPacketBusiness implements HttpMarker {

    private static final long serialVersionUID = -327941989040767419L;
    @m2.c_2("business_name")
    private String businessName;
    @m2.c_2("over_business_name")
    private String overBusinessName;
    /**
     * Held as a String, unlike the int coin in RedPacketConfig, so callers must parse it before
     * doing arithmetic.
     */
    @m2.c_2("coin")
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
