/*
 * Reads a single flag from the JSON key enableX1Sdk; it is false when the key is absent.
 */
package app.ad.config;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import com.google.gson.annotations.SerializedName;

public class X1SdkSwitch implements HttpMarker {

    @SerializedName("enableX1Sdk")
    private boolean enableX1Sdk;

    public boolean isEnableX1Sdk() {
        return enableX1Sdk;
    }
}
