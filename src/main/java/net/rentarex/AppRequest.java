/*
 * Request body carrying only an appId, built either empty and then set, or through the
 * one-argument constructor.
 */
package net.rentarex;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

public class AppRequest implements HttpMarker {

    private static final long serialVersionUID = -2435150993939831607L;

    @SerializedName("appId")
    private String appId;

    public AppRequest() {
    }

    public AppRequest(String appId) {
        this.appId = appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
