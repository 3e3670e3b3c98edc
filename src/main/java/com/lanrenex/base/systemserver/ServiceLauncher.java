package com.lanrenex.base.systemserver;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts a set of {@link ServiceCallback}s: {@link #init} makes one of each class the subclass
 * names and binds it; {@link #release} unbinds them.
 */
public abstract class ServiceLauncher {

    private static final Map<Class, ServiceCallback> CALLBACKS = new HashMap<>();

    protected abstract Class[] getServiceClasses();

    public void init(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        for (Class clazz : getServiceClasses()) {
            ServiceCallback callback;
            synchronized (CALLBACKS) {
                if (CALLBACKS.containsKey(clazz)) {
                    continue;
                }
                try {
                    callback = (ServiceCallback) clazz.getConstructor(Context.class).newInstance(appContext);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create " + clazz.getName(), e);
                }
                CALLBACKS.put(clazz, callback);
            }
            callback.bind();
        }
    }

    public void release() {
        for (Class clazz : getServiceClasses()) {
            ServiceCallback callback;
            synchronized (CALLBACKS) {
                callback = CALLBACKS.remove(clazz);
            }
            if (callback != null) {
                try {
                    callback.unbind();
                } catch (IllegalArgumentException e) {
                    // the service was not bound
                }
            }
        }
    }

    /**
     * Binds the service of the class again; the listener, if any, gets the new binder. Without a
     * listener it only binds when not bound yet.
     */
    public static void launch(Class serviceClass, ServiceCallback.ServiceCallbackListener listener) {
        ServiceCallback callback;
        synchronized (CALLBACKS) {
            callback = CALLBACKS.get(serviceClass);
        }
        if (callback == null) {
            return;
        }
        if (listener == null) {
            callback.bind();
        } else {
            callback.rebind(listener);
        }
    }
}
