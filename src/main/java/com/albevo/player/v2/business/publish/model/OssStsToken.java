/*
 * Holds the fields of a temporary object storage upload credential as plain strings: key id, key
 * secret, security token, bucket, target directory, two endpoints, expiry and a domain. Every
 * field has a matching getter and setter, and nothing is checked or parsed here, so expiration
 * stays a raw string and any field may be null.
 */
package com.albevo.player.v2.business.publish.model;

public class OssStsToken {
    private String accessKeyId;
    private String accessKeySecret;
    private String bucket;
    private String dir;
    private String endpoint;
    private String expiration;
    /**
     * Kept apart from endpoint, so a caller can pick which of the two hosts to upload through.
     */
    private String internetEndpoint;
    /**
     * Together with the key id and the key secret, this token makes up the credential set, so
     * these three fields are normally filled together.
     */
    private String securityToken;
    /** The host that prefixes the object key when the upload went through the internal endpoint. */
    private String domain;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getBucket() {
        return bucket;
    }

    public String getDir() {
        return dir;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getInternetEndpoint() {
        return internetEndpoint;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setInternetEndpoint(String internetEndpoint) {
        this.internetEndpoint = internetEndpoint;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
