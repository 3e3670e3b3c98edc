/*
 * Keeps the activity window's keep-screen-on flag in step with player events while the helper is
 * enabled. onPlayerStatusChanged sets the flag on pending and resumed events, clears it on pause
 * and error events, and leaves it unchanged for any other event. disable clears the flag at once
 * and stops further updates. enable resumes updates and sets the flag right away only when
 * PlayerFacade reports that playback is running.
 */
package com.albevo.player.v2.ui.modules.detailstyle2.helper;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.albevo.player.kyplayer.PlayerFacade;

import media.player.PlayerEvent;

public class KeepScreenOnHelper {
    private static final String TAG = "OffScreenHelper";

    private Activity activity;
    /**
     * Starts true. While it is false, player events leave the window flag untouched.
     */
    private boolean enabled;


    public KeepScreenOnHelper(Activity activity) {
        this.activity = activity;
        enabled = true;
    }


    public void onPlayerStatusChanged(PlayerEvent kyPlayerStatus, String musicCode, Bundle bundle) {
        new StringBuilder().append("=====onPlayerStatusChanged:").append(kyPlayerStatus).append(" ").append(enabled);
        if (activity == null || !enabled) {
            return;
        }

        switch (kyPlayerStatus) {
            case PENDING:
            case RESUMED:
            case VIDEO_RESUMED:
            case VIDEO_PENDING:
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            case PAUSE:
            case ERROR:
            case VIDEO_ERROR:
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            default:
                break;
        }
    }

    public void disable() {
        enabled = false;
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void enable() {
        this.enabled = true;
        PlayerFacade player = PlayerFacade.getInstance();
        // With no activity or no player instance, only the enabled state changes, and the flag
        // waits for the next pending or resumed event.
        if (activity != null && player != null) {
            if (player.isPlaying()) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }
}
