// Stand-in for the ZX device-ID SDK (com.zx.sdk): no ID service here, so every request fails.
package com.zx.sdk.api;

import org.json.JSONObject;

public class ZXID {
    private final String value;
    private final JSONObject aids;
    private final long expiredTime;

    ZXID(String value, JSONObject aids, long expiredTime) {
        this.value = value;
        this.aids = aids;
        this.expiredTime = expiredTime;
    }

    public String getValue() {
        return value;
    }

    public JSONObject getAids() {
        return aids;
    }

    public long getExpiredTime() {
        return expiredTime;
    }
}
