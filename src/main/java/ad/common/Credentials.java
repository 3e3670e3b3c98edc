/*
 * Holds a client id, client secret and access token that are fixed at construction and exposed
 * through getters only.
 */
package ad.common;

import android.text.TextUtils;

public class Credentials {

    private String clientId;
    private String clientSecret;
    private String accessToken;

    public Credentials(String clientId, String clientSecret, String accessToken) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.accessToken = accessToken;
    }

    public boolean isValid() {
        // TextUtils.isEmpty treats null and zero-length alike, so all three values must be
        // non-empty.
        return !TextUtils.isEmpty(clientId) && !TextUtils.isEmpty(clientSecret) && !TextUtils.isEmpty(accessToken);
    }

    public String getClientId() {
        return clientId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenHash() {
        // Null maps to "0"; otherwise this is the decimal String.hashCode, which can be negative
        // and can match for different tokens.
        return accessToken == null ? "0" : String.valueOf(accessToken.hashCode());
    }

    public String getClientSecret() {
        return clientSecret;
    }
}
