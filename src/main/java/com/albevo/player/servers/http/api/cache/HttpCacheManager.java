package com.albevo.player.servers.http.api.cache;

import com.lanrenex.datasource.repository.NetCacheRepository;

/**
 * The local response cache (netCache): whether it may be used, and dropping the entries of the
 * signed-in user when the account changes.
 */
public class HttpCacheManager {

    private static volatile boolean enabled;

    public static void setEnabled(boolean enabled) {
        HttpCacheManager.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /** Deletes every entry bound to the user (bindUid); entries shared by all users stay. */
    public static void clear() {
        new NetCacheRepository().updateCacheConfig(true, 0);
    }
}
