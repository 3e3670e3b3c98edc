package com.lanrenex.toolkits.android.persistent.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the application context for the persistent stores and hands out one instance of each
 * store class, made on first request with its no-argument constructor.
 */
public final class PersistentManager {

    private static final PersistentManager INSTANCE = new PersistentManager();

    private final Map<Class<?>, Object> stores = new HashMap<>();
    private Context context;

    private PersistentManager() {
    }

    public static PersistentManager getInstance() {
        return INSTANCE;
    }

    public static PersistentManager get() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public synchronized <T> T get(Class<T> type) {
        Object store = stores.get(type);
        if (store == null) {
            try {
                java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                store = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + type.getName(), e);
            }
            stores.put(type, store);
        }
        return type.cast(store);
    }

    public <T> T getPersistent(Class<T> type) {
        return get(type);
    }

    public <T> T find(Class<T> type) {
        return get(type);
    }

    public <T> T obtain(Class<T> type) {
        return get(type);
    }
}
