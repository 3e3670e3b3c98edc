/*
 * Reads shortcut settings from the section_sdk_shortcut config section into a map of named
 * entries, then turns the entry that matches a game id into Credentials. The singleton registers a
 * ConfigStore listener that only sets a dirty flag. getShortcutInfo and getConfigTime reload when
 * that flag is set, then read under the same lock. A game-type entry builds a cfgame scheme and
 * takes the icon and title from GameDataManager; other types use the configured icon and title.
 */
package com.cmcm.cmgame.shortcut.common;

import android.text.TextUtils;

import app.storage.FeatureSwitch;
import com.cmcm.cmgame.config.ConfigReader;
import com.cmcm.cmgame.config.store.ConfigStore;
import com.cmcm.cmgame.gamedata.GameDataManager;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import ad.common.Credentials;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快捷方式配置管理器
 */
public class ShortcutConfigManager {

    /**
     * 快捷方式配置
     */
    static final class ShortcutConfig {
        /**
         * The value stored under the key itself. Only "game" selects per-game data; any other type
         * uses iconUrl and title.
         */
        String type;
        String iconUrl;
        String title;
        /**
         * Split from the key's _games value on commas and never null once loadConfigs has filled
         * it.
         */
        List<String> gameIds;
    }

    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile ShortcutConfigManager instance;

    /**
     * Guarded by lock and rebuilt from scratch on each load, so keys dropped from config
     * disappear.
     */
    private Map<String, ShortcutConfig> configMap = new HashMap<>();

    /**
     * config_time converted to milliseconds, or 0 when absent. GameShortcutNotifyHandler reads it
     * through getConfigTime as its prompt interval.
     */
    private long lastUpdateTime = 0;

    /**
     * Zero-length array used only as the monitor for configMap and lastUpdateTime.
     */
    private final Byte[] lock = new Byte[0];

    /**
     * Set from the listener callback and read without the lock in refreshIfDirty.
     */
    private volatile boolean dirty = false;

    private FeatureSwitch configChangeListener = new FeatureSwitch() {
        @Override
        public boolean isEnabled(int source, boolean enabled) {
            // Reloading is deferred to the next read; this callback only marks the data stale.
            dirty = true;
            return false;
        }
    };

    private ShortcutConfigManager() {
        // The listener is added before the first load, so a change that arrives during that load
        // leaves the data marked dirty again.
        ConfigStore.getInstance().addListener(configChangeListener);
        loadConfigs();
    }

    public static ShortcutConfigManager getInstance() {
        if (null == instance) {
            synchronized (ShortcutConfigManager.class) {
                if (null == instance) {
                    instance = new ShortcutConfigManager();
                }
            }
        }
        return instance;
    }

    private Credentials buildShortcutInfo(String gameId, ShortcutConfig shortcutConfig) {
        String title = null;
        String scheme = shortcutConfig.type;
        String icon = null;
        if (TextUtils.equals(scheme, "game")) {
            // 「游戏」类型的快捷方式：游戏名称和游戏图标取自游戏详情信息
            scheme = String.format("cfgame://game?game_id=%s", gameId);
            GameInfo gameInfo = GameDataManager.getGameInfo(gameId);
            // When the game has no data entry, the icon and title stay null and the Credentials
            // carry only the scheme.
            if (gameInfo != null) {
                icon = gameInfo.getIconUrlSquare();
                title = gameInfo.getName();
            }
        } else {
            // 其他类型的快捷方式，所有信息均直接从配置中获取
            icon = shortcutConfig.iconUrl;
            title = shortcutConfig.title;
        }
        return new Credentials(icon, title, scheme);
    }

    private void refreshIfDirty() {
        // The flag is checked outside the lock; loadConfigs takes the lock itself.
        if (dirty) {
            loadConfigs();
        }
    }

    /**
     * 根据游戏ID，查找其配置的key
     */
    private String findConfigKey(String gameId) {
        String matchedKey = null;
        // Every entry is scanned and the last match wins. HashMap order is unspecified, so when a
        // game id is listed under several keys, which key is chosen is not fixed.
        for (Map.Entry<String, ShortcutConfig> entry : configMap.entrySet()) {
            List<String> gameIds = entry.getValue().gameIds;
            if (gameIds == null) {
                continue;
            }
            if (gameIds.contains(gameId)) {
                matchedKey = entry.getKey();
            }
        }
        // 如果没有匹配到且存在默认配置，则使用默认配置
        if (TextUtils.isEmpty(matchedKey) && configMap.containsKey("default")) {
            matchedKey = "default";
        }
        return matchedKey;
    }

    private void loadConfigs() {
        synchronized (lock) {
            // dirty is cleared before reading, while holding the lock, so a change during the
            // reload marks the data dirty again.
            dirty = false;
            clearConfigs();
            loadConfigTime();
            // configs holds comma-separated key names. Empty names from stray commas are skipped,
            // so "a,,b" yields a and b.
            String[] keys = ConfigReader.getString(3,
                    "section_sdk_shortcut",
                    "configs",
                    "").split(",");
            for (String key : keys) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                String type = ConfigReader.getString(3,
                        "section_sdk_shortcut", key, "");
                // A key with no type value is left out of the map.
                if (TextUtils.isEmpty(type)) {
                    continue;
                }
                String gameIds = ConfigReader.getString(3,
                        "section_sdk_shortcut",
                        key + "_games",
                        "");
                String iconUrl = ConfigReader.getString(3,
                        "section_sdk_shortcut",
                        key + "_icon",
                        "");
                String title = ConfigReader.getString(3,
                        "section_sdk_shortcut",
                        key + "_title",
                        "");
                ShortcutConfig config = new ShortcutConfig();
                config.type = type;
                config.iconUrl = iconUrl;
                config.title = title;
                // An empty _games string splits into a single empty id, so the list is never null.
                // Wrapping it in ArrayList gives a modifiable copy.
                config.gameIds = new ArrayList<>(Arrays.asList(gameIds.split(",")));
                configMap.put(key, config);
            }
        }
    }

    public Credentials getShortcutInfo(String gameId) {
        // A null or empty game id returns before any refresh or locking.
        if (TextUtils.isEmpty(gameId)) {
            return null;
        }
        refreshIfDirty();
        // The lookup and the build run under the lock, so a concurrent reload cannot clear the map
        // in the middle.
        synchronized (lock) {
            String key = findConfigKey(gameId);
            if (TextUtils.isEmpty(key)) {
                return null;
            }
            ShortcutConfig shortcutConfig = configMap.get(key);
            if (shortcutConfig == null) {
                return null;
            }
            return buildShortcutInfo(gameId, shortcutConfig);
        }
    }

    public long getConfigTime() {
        refreshIfDirty();
        synchronized (lock) {
            return lastUpdateTime;
        }
    }

    private void clearConfigs() {
        configMap.clear();
    }

    private void loadConfigTime() {
        // Seconds become milliseconds, so 86400 becomes 86400000, and a missing value stays 0.
        lastUpdateTime = ConfigReader.getLong(
                3,
                "section_sdk_shortcut",
                "config_time",
                0L) * 1000L;
    }
}
