package com.cmcm.cmgame.common.view.cubeview;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when the game center list changes state (0 idle, other values moving), as the
 * list's scroll state does.
 */
public class CubeStateObserver {
    private static final CubeStateObserver INSTANCE = new CubeStateObserver();
    private final List<StateListener> listeners = new CopyOnWriteArrayList<>();

    public static CubeStateObserver getInstance() {
        return INSTANCE;
    }

    public void addListener(StateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(StateListener listener) {
        listeners.remove(listener);
    }

    public void notifyStateChanged(int state) {
        for (StateListener listener : listeners) {
            listener.onStateChanged(state);
        }
    }

    public interface StateListener {
        void onStateChanged(int state);
    }
}
