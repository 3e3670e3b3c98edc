/*
 * Holds a uid and a visitor token from a response, with @SerializedName mapping the JSON key
 * tourist_token onto visitorToken.
 */
package app.session;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

public class VisitorToken implements HttpMarker {
    private static final long serialVersionUID = -4328959196295612519L;
    private String uid;
    @SerializedName("tourist_token")
    private String visitorToken;

    public String getUid() {
        return uid;
    }

    public String getVisitorToken() {
        return visitorToken;
    }
}
