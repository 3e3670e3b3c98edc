/*
 * Static facade over one shared KeyValueStore that is installed through setStore. Each getter and
 * put forwards straight to that store, so setStore must run before any other method is used.
 */
package app.storage;

public class StorageProxy {
    /**
     * This stays null until setStore runs, and any forwarding call before then throws a
     * NullPointerException.
     */
    private static KeyValueStore store;
    public static String getUserId() {
        return store.getUserId();
    }
    public static String getOaid() {
        return store.getOaid();
    }
    public static String getString(String key, String defaultValue) {
        return store.getString(key, defaultValue);
    }

    public static void putLong(String key, Long value) {
        store.putLong(key, value);
    }

    /**
     * Calling this again replaces the store for all later calls.
     */
    public static void setStore(KeyValueStore keyValueStore) {
        store = keyValueStore;

    }

    public static String getDeviceId() {
        return store.getDeviceId();
    }

    public static String getAppId() {
        return store.getAppId();
    }

    public static void putString(String key, String value) {
        store.putString(key, value);
    }

    public static String getSessionId() {
        return store.getSessionId();
    }

    public static String getVersion() {
        return store.getVersion();
    }

    public static String getChannel() {
        return store.getChannel();
    }
}
