/*
 * Decides which MixPlayer implementation callers receive. When forceFallback is set it returns a
 * FallbackPlayer directly. Otherwise it initializes the engine helper first and returns a
 * MixTTPlayer only when the license check for "vod_play" returns 1.
 */
package com.lanrenex.services.player;

import android.content.Context;

import com.pandora.ttlicense2.LicenseManager;

public class PlayerFactory {
    private Context context;
    private boolean logEnabled;
    private boolean drmEnabled;
    private boolean forceFallback = false;
    private MixPlayer player;

    public PlayerFactory(Context context, boolean logEnabled, boolean drmEnabled) {
        this.context = context;
        this.logEnabled = logEnabled;
        this.drmEnabled = drmEnabled;
    }

    private MixPlayer createPlayer() {
        if (forceFallback) {
            return new FallbackPlayer();
        }
        // Initialization runs on every non-forced call, before the license check reads its result.
        PlayerEngineHelper.getInstance().initialize(context, logEnabled, drmEnabled);
        if(LicenseManager.getInstance().checkSDKAuth("vod_play") == 1)
        {
            return new MixTTPlayer();
        }
        return new FallbackPlayer();
    }

    public MixPlayer getPlayer() {
        // Every call builds a new player and overwrites the stored reference.
        player = createPlayer();
        return player;
    }

    public void setForceFallback(boolean forceFallback) {
        this.forceFallback = forceFallback;
    }

}
