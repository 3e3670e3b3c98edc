/*
 * Groups access credentials (key id, key secret, security token and expiration) with the bucket
 * details they apply to. Every field has only a getter, so values can be assigned only inside the
 * class or by reflection.
 */
package com.albevo.player.v2.repository.publish.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class OssCredentials implements HttpMarker {


    private static final long serialVersionUID = 5293027068619291265L;

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    /**
     * Kept as a raw string; nothing here parses it or compares it with the current time.
     */
    private String expiration;
    private OssBucketInfo bucketInfo;

    /**
     * A public non-static inner class, so building one from Java needs an enclosing instance, as
     * in credentials.new OssBucketInfo().
     */
    public class OssBucketInfo implements HttpMarker {
        private static final long serialVersionUID = -5693358165745765502L;

        private String endpoint;
        private String dir;
        private String bucket;
        private String internetEndpoint;

        public String getEndpoint() {
            return endpoint;
        }

        public String getDir() {
            return dir;
        }

        public String getBucket() {
            return bucket;
        }

        public String getInternetEndpoint() {
            return internetEndpoint;
        }
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public OssBucketInfo getBucketInfo() {
        return bucketInfo;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
