/*
 * Singleton that reads the "http" and "https" schemes from HostProvider once, while the instance
 * is being created. It then maps each server kind to one of those two cached strings.
 * getHttpScheme and getKimScheme return the http value, and every other getter returns the https
 * value.
 */
package com.albevo.player.v3.datasource.servers.config;

import com.albevo.player.servers.http.host.HostProvider;

public class SchemeConfig {

    private SchemeConfig() {
    }

    private static class InstanceHolder {
        private static final SchemeConfig INSTANCE = new SchemeConfig();

        static SchemeConfig getInstance() {
            return INSTANCE;
        }
    }

    public static SchemeConfig getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Field initializers run once, when the first getInstance creates the instance, so later
     * changes inside HostProvider are not seen here, unlike HostConfig, which queries the provider
     * on every call.
     */
    protected String httpScheme = HostProvider.getInstance().getScheme("http");

    protected String httpsScheme = HostProvider.getInstance().getScheme("https");

    public String getHttpScheme() {
        return httpScheme;
    }

    public String getHttpsScheme() {
        return httpsScheme;
    }

    public String getCdnScheme() {
        return httpsScheme;
    }

    public String getLiveScheme() {
        return httpsScheme;
    }

    public String getUgcScheme() {
        return httpsScheme;
    }

    public String getMainScheme() {
        return httpsScheme;
    }

    public String getMsgScheme() {
        return httpsScheme;
    }

    /**
     * Kim is the only server kind mapped to the http value rather than https.
     */
    public String getKimScheme() {
        return httpScheme;
    }

    public String getWebScheme() {
        return httpsScheme;
    }

    public String getStatScheme() {
        return httpsScheme;
    }

    public String getLogScheme() {
        return httpsScheme;
    }

    public String getRiskScheme() {
        return httpsScheme;
    }
}
