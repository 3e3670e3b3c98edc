package com.albevo.player.servers.http.host;

import java.net.URI;

/**
 * Host names of the app's own servers. The system property {@code albevo.host} (a base URL such
 * as http://127.0.0.1:8080) points every server at one back end; it is read on each call. Unset,
 * each server keeps the host of the app's own config.
 */
public class HostProvider {
    public static final String HOST_PROPERTY = "albevo.host";

    private HostProvider() {
    }

    private static class InstanceHolder {
        private static final HostProvider INSTANCE = new HostProvider();
    }

    public static HostProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private URI override() {
        String value = System.getProperty(HOST_PROPERTY);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        value = value.trim();
        return URI.create(value.contains("://") ? value : "http://" + value);
    }

    /** The scheme of the set base URL, else the given one. */
    public String getScheme(String defaultScheme) {
        URI uri = override();
        return uri != null ? uri.getScheme() : defaultScheme;
    }

    private String host(String defaultHost) {
        URI uri = override();
        if (uri == null) {
            return defaultHost;
        }
        return uri.getPort() > 0 ? uri.getHost() + ":" + uri.getPort() : uri.getHost();
    }

    public String getApiHost() {
        return host("api.service.example");
    }

    public String getAdHost() {
        return host("adx.service.example");
    }

    public String getH5Host() {
        return host("h5.service.example");
    }

    public String getLiveHost() {
        return host("live.service.example");
    }

    public String getUgcHost() {
        return host("ugc.service.example");
    }

    public String getMainHost() {
        return host("main.service.example");
    }

    public String getMsgHost() {
        return host("msg.service.example");
    }

    public String getKimHost() {
        return host("kim.service.example");
    }

    public String getWebHost() {
        return host("web.service.example");
    }

    public String getStatHost() {
        return host("sa.service.example");
    }

    public String getLogHost() {
        return host("log.service.example");
    }

    public String getRiskHost() {
        return host("risk.service.example");
    }

    public String getHttpHost() {
        return host("api.service.example");
    }

    public String getDebugHttpHost() {
        return host("api.rd.service.example");
    }

    public String getHttpsHost() {
        return host("adx.service.example");
    }

    public String getDebugHttpsHost() {
        return host("adx.rd.service.example");
    }

    public String getOnlineHost() {
        return host("api.service.example");
    }

    public String getTestHost() {
        return host("api.rd.service.example");
    }
}
