package com.lanrenex.base.systemserver;

import android.content.Context;
import android.os.IBinder;

/**
 * One service the app binds in another process. Subclasses bind it and hand its binder to
 * {@link ServiceRegistry} under their name, so that the {@link ServiceClient}s of that name get it.
 */
public abstract class ServiceCallback {

    /**
     * Told once the binder has arrived.
     */
    public interface ServiceCallbackListener {
        void onServiceConnected(IBinder binder);
    }

    /**
     * Internal callback of a subclass's bind step.
     */
    public interface BindCallback {
        void onBind(IBinder binder);
    }

    private final Context context;

    public ServiceCallback(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract void bind();

    public abstract void rebind(ServiceCallbackListener listener);

    public abstract void unbind();

    /**
     * Keeps the binder under the name.
     */
    protected void addService(String name, IBinder binder) {
        ServiceRegistry.putBinder(name, binder);
    }

    /**
     * Tells the clients of the name that its binder is there.
     */
    protected void publishService(String name, IBinder binder) {
        ServiceClient client = ServiceRegistry.findClient(name);
        if (client != null) {
            client.attach(binder, false);
        }
    }

    /**
     * Replaces the binder of the name after a rebind and tells its clients.
     */
    protected void updateService(String name, IBinder binder) {
        ServiceRegistry.putBinder(name, binder);
        ServiceClient client = ServiceRegistry.findClient(name);
        if (client != null) {
            client.attach(binder, true);
        }
    }
}
