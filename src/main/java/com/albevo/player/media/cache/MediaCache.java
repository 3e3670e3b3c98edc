/*
 * Queues media preloads on the player service proxy, and can re-initialize the player engine. Each
 * URL is keyed by its MD5 hash, so the same URL always gives the same task id, whichever method
 * queues it. One instance, built on the first getInstance call, holds the proxy fetched at
 * construction; clearCache does not use the proxy and only restarts the engine with the persisted
 * DNS flag.
 */
package com.albevo.player.media.cache;

import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.CryptoUtils;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.services.PlayerServiceRegistrar;
import com.lanrenex.services.player.PlayerEngineHelper;
import com.lanrenex.services.player.RemotePlayerManager;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

/**
 * 音频视频缓存
 *
 */

public class MediaCache {

    /**
     * 3 * 1024 * 1024 = 3,145,728 bytes, the size passed by cacheUrl.
     */
    private static final int smallCacheSize = 3 * 1024 * 1024;
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes, the size passed by cacheVideo.
     */
    private static final int largeCacheSize = 5 * 1024 * 1024;
    private final RemotePlayerManager proxy;

    private MediaCache() {
        proxy = new PlayerServiceRegistrar().getService("player");
    }

    public void cacheUrl(String url) {
        String id = CryptoUtils.md5(url);
        proxy.addPreloadTask(id, url, smallCacheSize);
    }

    public void cacheVideo(String url, String pageTitle, String channel) {
        String id = CryptoUtils.md5(url);
        proxy.addPreloadTask(id, url, largeCacheSize);
    }


    public static MediaCache getInstance() {
        return InstanceHolder.get();
    }

    public void clearCache() {
        boolean enableDns = PersistentManager
                .getInstance()
                .get(AppConfigPersistent.class)
                .isEnablePlayerDns();
        //  是否使用 DNS。
        PlayerEngineHelper.getInstance().initialize(AppContext2.getContext(), enableDns, false);
    }

    /**
     * The JVM initializes this holder only when get first runs, so the constructor and its service
     * lookup happen once, on first use.
     */
    private static class InstanceHolder {
        private static final MediaCache instance = new MediaCache();

        static MediaCache get() {
            return instance;
        }
    }
}
