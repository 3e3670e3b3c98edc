package com.lanrenex.services.connector;

import com.lanrenex.base.systemserver.ServiceClient;
import com.lanrenex.base.systemserver.ServiceLauncher;
import com.lanrenex.base.systemserver.ServiceRegistry;

/**
 * Starts the long-connection service (ConnectorService binding RemoteConnectService) and hands out
 * its client, the ConnectorManager registered under ConnectorService.CONNECTOR_KEY.
 */
public class ServiceLocator extends ServiceLauncher {

    private static class ConnectorRegistry extends ServiceRegistry {
        static {
            register(ConnectorService.CONNECTOR_KEY, new ServiceFactory() {
                @Override
                protected ServiceClient createClient(ServiceRegistry ctx) {
                    return new ConnectorManager(ConnectorService.CONNECTOR_KEY, getBinder(ConnectorService.CONNECTOR_KEY));
                }
            });
        }
    }

    private static class Holder {
        private static final ServiceLocator INSTANCE = new ServiceLocator();
    }

    public static ServiceLocator getInstance() {
        return Holder.INSTANCE;
    }

    public static ConnectorManager getConnector() {
        return new ConnectorRegistry().getService(ConnectorService.CONNECTOR_KEY);
    }

    public void sendGroupMessage(String groupId, String message, AdPriceUtils callback) {
        getConnector().sendGroupMessage(groupId, message, callback);
    }

    @Override
    protected Class[] getServiceClasses() {
        return new Class[]{ConnectorService.class};
    }
}
