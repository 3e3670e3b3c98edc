/*
 * Declares a storage backend with getters for user, device, session, app, channel, version and
 * OAID, plus keyed string and long access.
 */
package app.storage;

public interface KeyValueStore {
    String getUserId();

    String getDeviceId();

    String getChannel();

    String getVersion();

    void putLong(String key, Long value);

    String getSessionId();

    String getAppId();

    String getString(String key, String defaultValue);

    String getOaid();

    void putString(String key, String value);
}
