/*
 * Request body for fetching an ad group's configuration, with setters only; unset ints are sent as
 * 0, and default Gson settings omit an unset appId.
 */
package net.rentarex;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

public class AdConfigRequest implements HttpMarker {

    private static final long serialVersionUID = 725933884922743828L;
    @SerializedName("adGroupId")
    private int adGroupId;
    @SerializedName("preloading")
    private int preloading;
    @SerializedName("appId")
    private String appId;

    public void setAdGroupId(int adGroupId) {
        this.adGroupId = adGroupId;
    }

    public void setPreloading(int preloading) {
        this.preloading = preloading;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
