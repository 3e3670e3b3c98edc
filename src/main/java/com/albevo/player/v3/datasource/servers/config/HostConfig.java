/*
 * Singleton facade that forwards each host lookup to HostProvider.getInstance(). It asks the
 * provider again on every call and stores no state of its own, so it always returns whatever the
 * provider holds at that moment. Server configs such as EsServerConfig call it from getHost and
 * take their scheme from SchemeConfig.
 */
package com.albevo.player.v3.datasource.servers.config;

import com.albevo.player.servers.http.host.HostProvider;

public class HostConfig {
    private HostConfig() {
    }

    /**
     * The nested holder defers creating INSTANCE until getInstance first runs; JVM class
     * initialization makes that creation happen once.
     */
    private static class InstanceHolder {
        private static final HostConfig INSTANCE = new HostConfig();

        static HostConfig getInstance() {
            return INSTANCE;
        }
    }

    public static HostConfig getInstance() {
        return InstanceHolder.getInstance();
    }

    public String getApiHost() {
        return HostProvider.getInstance().getApiHost();
    }

    public String getAdHost() {
        return HostProvider.getInstance().getAdHost();
    }

    public String getH5Host() {
        return HostProvider.getInstance().getH5Host();
    }

    /**
     * EsServerConfig also reads this value, so the ES server resolves to the same host as the live
     * server.
     */
    public String getLiveHost() {
        return HostProvider.getInstance().getLiveHost();
    }

    public String getUgcHost() {
        return HostProvider.getInstance().getUgcHost();
    }

    public String getMainHost() {
        return HostProvider.getInstance().getMainHost();
    }

    public String getMsgHost() {
        return HostProvider.getInstance().getMsgHost();
    }

    public String getKimHost() {
        return HostProvider.getInstance().getKimHost();
    }

    public String getWebHost() {
        return HostProvider.getInstance().getWebHost();
    }

    public String getStatHost() {
        return HostProvider.getInstance().getStatHost();
    }

    public String getLogHost() {
        return HostProvider.getInstance().getLogHost();
    }

    public String getRiskHost() {
        return HostProvider.getInstance().getRiskHost();
    }


}
