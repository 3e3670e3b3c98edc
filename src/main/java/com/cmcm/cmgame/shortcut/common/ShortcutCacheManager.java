/*
 * Singleton that saves and reads per-key records of shown shortcut prompts through a
 * GameShortcutDbHelper built on the application context. Both methods touch that store and are
 * marked for worker threads.
 */
package com.cmcm.cmgame.shortcut.common;

import androidx.annotation.WorkerThread;

import com.cmcm.cmgame.utils.LoginUtils;
import com.cmcm.cmgame.utils.SingletonHolder;

import app.shortcut.db.GameShortcutDbHelper;
import ad.common.PendingTask;

public class ShortcutCacheManager {

    private static final SingletonHolder<ShortcutCacheManager> INSTANCE =
            new SingletonHolder<ShortcutCacheManager>() {
                @Override
                protected ShortcutCacheManager create() {
                    return new ShortcutCacheManager();
                }
            };

    /**
     * Created once in the private constructor with the application context from LoginUtils.
     */
    private final GameShortcutDbHelper cacheStore;

    private ShortcutCacheManager() {
        cacheStore = new GameShortcutDbHelper(LoginUtils.getAppContext());
    }

    public static ShortcutCacheManager getInstance() {
        return INSTANCE.get();
    }

    /**
     * 保存已提示创建快捷方式的记录
     *
     * @param tokenHash 快捷方式的唯一标示
     */
    @WorkerThread
    public void saveShortcutRecord(String tokenHash) {
        // Every save stores the current time and a count of 1. GameShortcutNotifyHandler passes
        // its game id as the key.
        PendingTask info = new PendingTask(tokenHash,
                System.currentTimeMillis(), 1);
        cacheStore.savePromptInfo(info);
    }

    /**
     * 读取已提示创建快捷方式的记录
     *
     * @param tokenHash 快捷方式的唯一标示
     */
    @WorkerThread
    public PendingTask loadShortcutRecord(String tokenHash) {
        return cacheStore.queryPromptInfo(tokenHash);
    }
}
