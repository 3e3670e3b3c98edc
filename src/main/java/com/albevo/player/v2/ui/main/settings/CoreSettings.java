package com.albevo.player.v2.ui.main.settings;

import android.app.Activity;
import android.content.Intent;

import com.albevo.player.kyplayer.binder.KYPlayerService;
import com.albevo.player.services.base.AnonymityIdManager;

/**
 * The first step after the main screen is drawn: starts the player service, so playback and its
 * notification are ready. Nothing runs in anonymous mode; leaving it re-runs this step.
 */
public class CoreSettings extends BaseSetting {

    private final Activity activity;

    public CoreSettings(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void applySettings() {
        startPlayerService();
    }

    public void startPlayerService() {
        if (AnonymityIdManager.getInstance().isEnabled()) {
            return;
        }
        KYPlayerService.startServiceSafely(activity, new Intent(activity, KYPlayerService.class));
    }
}
