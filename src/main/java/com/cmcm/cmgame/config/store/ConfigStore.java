package com.cmcm.cmgame.config.store;

import app.storage.FeatureSwitch;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners told when the SDK's settings change.
 */
public class ConfigStore {
    private static final ConfigStore INSTANCE = new ConfigStore();
    private final List<FeatureSwitch> listeners = new CopyOnWriteArrayList<>();

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public void addListener(FeatureSwitch listener) {
        listeners.add(listener);
    }
}
