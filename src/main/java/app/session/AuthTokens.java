/*
 * Carries an access token, a refresh token and a uid from a response, with getters only and no
 * setters to change them afterward.
 */
package app.session;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class AuthTokens implements HttpMarker {
    private static final long serialVersionUID = 6426538362319892579L;
    private String accessToken;
    private String refreshToken;
    private String uid;


    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getUid() {
        return uid;
    }
}
