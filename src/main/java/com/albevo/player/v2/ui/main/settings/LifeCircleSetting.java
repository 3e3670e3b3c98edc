package com.albevo.player.v2.ui.main.settings;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.albevo.player.v2.ui.main.PortalActivity;
import com.lanrenex.services.connector.ConnectorManager;

/**
 * Follows the main screen's lifecycle for what MainTaskSettings started: the long connection set
 * up in initConnector is closed when the main screen is destroyed.
 */
public class LifeCircleSetting implements DefaultLifecycleObserver {
    private final PortalActivity activity;

    public LifeCircleSetting(PortalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        activity.getLifecycle().removeObserver(this);
        ConnectorManager.getInstance().disconnect();
    }
}
