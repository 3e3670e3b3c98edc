/*
 * Hands the OSS client fixed STS credentials, wrapping the four constructor values in a new
 * OSSFederationToken each time the SDK asks. Nothing here refreshes them, so once expiration
 * passes, uploads need a new provider built from a newer token.
 */
package com.albevo.player.filecloud;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

public class StsCredentialProvider extends OSSFederationCredentialProvider {

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String expiration;

    public StsCredentialProvider(String accessKeyId, String accessKeySecret, String securityToken, String expiration) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.expiration = expiration;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        // If the token constructor throws, the stack trace is printed and null is returned to the
        // SDK.
        OSSFederationToken token = null;
        try {
            token = new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }
}
