package com.lanrenex.base.systemserver;

import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * Names the remote services: the binders the {@link ServiceCallback}s have got, and one
 * {@link ServiceClient} per name, made on first use by the factory registered for the name.
 */
public class ServiceRegistry {

    private static final Map<String, ServiceFactory> FACTORIES = new HashMap<>();
    private static final Map<String, IBinder> BINDERS = new HashMap<>();
    private static final Map<String, ServiceClient> CLIENTS = new HashMap<>();

    public abstract static class ServiceFactory {
        protected abstract ServiceClient createClient(ServiceRegistry ctx);

        protected IBinder getBinder(String name) {
            synchronized (ServiceRegistry.class) {
                return BINDERS.get(name);
            }
        }
    }

    protected static void register(String name, ServiceFactory factory) {
        synchronized (ServiceRegistry.class) {
            FACTORIES.put(name, factory);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends ServiceClient> T getService(String name) {
        synchronized (ServiceRegistry.class) {
            ServiceClient client = CLIENTS.get(name);
            if (client == null) {
                ServiceFactory factory = FACTORIES.get(name);
                if (factory == null) {
                    return null;
                }
                client = factory.createClient(this);
                CLIENTS.put(name, client);
            }
            return (T) client;
        }
    }

    static void putBinder(String name, IBinder binder) {
        synchronized (ServiceRegistry.class) {
            BINDERS.put(name, binder);
        }
    }

    static ServiceClient findClient(String name) {
        synchronized (ServiceRegistry.class) {
            return CLIENTS.get(name);
        }
    }
}
