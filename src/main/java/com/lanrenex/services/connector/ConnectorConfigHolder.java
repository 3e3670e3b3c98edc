/*
 * Process-wide singleton that keeps the most recent ConnectorConfig, created lazily on the first
 * getInstance call through a nested holder class. ConnectorManager stores the config here in
 * initConfig and connectRemoteIfNeeded and reads it back in setUserId. It stays null until one of
 * those methods runs.
 */
package com.lanrenex.services.connector;

public final class ConnectorConfigHolder {

    private ConnectorConfig config;

    private static class ConnectorConfigHolderInstance {
        private static final ConnectorConfigHolder INSTANCE = new ConnectorConfigHolder();

        static ConnectorConfigHolder getInstance() {
            return INSTANCE;
        }
    }

    private ConnectorConfigHolder() {
    }

    public static ConnectorConfigHolder getInstance() {
        return ConnectorConfigHolderInstance.getInstance();
    }

    public ConnectorConfig getConfig() {
        return config;
    }

    public void setConfig(ConnectorConfig config) {
        this.config = config;
    }

}
