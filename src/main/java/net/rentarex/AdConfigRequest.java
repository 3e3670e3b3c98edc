package net.rentarex;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import json.JsonKey;

/**
 * Ad config request body. Unset ints stay 0 and appId stays null, following Java field defaults.
 * preloading is an int, not a boolean.
 */
public class AdConfigRequest implements HttpMarker {

    private static final long serialVersionUID = 725933884922743828L;
    @JsonKey("adGroupId")
    private int adGroupId;
    @JsonKey("preloading")
    private int preloading;
    @JsonKey("appId")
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
