package com.lanrenex.base.systemserver;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * The in-process side of a remote service: it holds the service's binder and tells the subclass
 * when the binder comes, comes again or dies.
 */
public abstract class ServiceClient {

    private final String name;
    private IBinder binder;
    private IBinder.DeathRecipient deathRecipient;

    public ServiceClient(String name, IBinder binder) {
        this.name = name;
        if (binder != null) {
            attach(binder, false);
        }
    }

    public String getName() {
        return name;
    }

    synchronized void attach(IBinder service, boolean reconnected) {
        if (binder != null && deathRecipient != null) {
            binder.unlinkToDeath(deathRecipient, 0);
        }
        final IBinder current = service;
        binder = service;
        deathRecipient = () -> {
            synchronized (ServiceClient.this) {
                if (binder != current) {
                    return;
                }
                binder = null;
            }
            onDisconnected();
        };
        try {
            service.linkToDeath(deathRecipient, 0);
        } catch (RemoteException e) {
            deathRecipient = null;
            binder = null;
            onDisconnected();
            return;
        }
        if (reconnected) {
            onReconnected(service);
        } else {
            onConnected(service);
        }
    }

    protected abstract void onConnected(IBinder service);

    protected abstract void onDisconnected();

    protected void onReconnected(IBinder service) {
        onConnected(service);
    }

    /**
     * The {@link ServiceCallback} class that binds this client's service.
     */
    protected abstract Class getServiceClass();
}
