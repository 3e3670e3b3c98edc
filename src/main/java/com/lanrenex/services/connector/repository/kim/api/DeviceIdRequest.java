/*
 * Request body for the router distribution call; Gson writes its single field under the JSON key
 * deviceId, and only the setter can fill it.
 */
package com.lanrenex.services.connector.repository.kim.api;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class DeviceIdRequest implements Serializable {
    @SuppressWarnings("unused")
    private static final long serialVersionUID = 1876269321716150394L;
    @SerializedName("deviceId")
    private String deviceId;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
