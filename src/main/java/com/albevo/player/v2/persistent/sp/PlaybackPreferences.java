package com.albevo.player.v2.persistent.sp;

import com.lanrenex.toolkits.android.persistent.sp.AbsSpPersistent;

/**
 * Playback settings kept on the device: pausing when headphones are pulled out, the headset
 * experiment group, the related tip and pop-up states, and the lock screen switch.
 */
public class PlaybackPreferences extends AbsSpPersistent {

    private static final String SP_NAME = "playback";
    private static final String KEY_HEADSET_DISCONNECT_PAUSE = "headset_disconnect_pause";
    private static final String KEY_HEADSET_GROUP = "headset_group";
    private static final String KEY_LAST_PAUSE_TIME = "last_pause_time";
    private static final String KEY_TIP_STATE = "headset_tip_state";
    private static final String KEY_POPUP_STATE = "headset_popup_state";
    private static final String KEY_APP_CLOSED = "app_closed";
    private static final String KEY_LOCK_SCREEN = "lock_screen_enabled";

    @Override
    protected String getPreferencesName() {
        return SP_NAME;
    }

    public boolean isHeadsetDisconnectPause() {
        return d(KEY_HEADSET_DISCONNECT_PAUSE, false);
    }

    public boolean isHeadsetPause() {
        return isHeadsetDisconnectPause();
    }

    public void setHeadsetDisconnectPause(boolean pause) {
        c(KEY_HEADSET_DISCONNECT_PAUSE, pause);
    }

    /** The headset experiment group ("a", "b"), null until one is stored. */
    public String getHeadsetMode() {
        return getString(KEY_HEADSET_GROUP, null);
    }

    public String getHeadsetGroup() {
        return getHeadsetMode();
    }

    public String getHeadsetDisconnectGroup() {
        return getHeadsetMode();
    }

    public long getPauseTime() {
        return getLong(KEY_LAST_PAUSE_TIME, 0L);
    }

    public void setLastPauseTime(long time) {
        putLong(KEY_LAST_PAUSE_TIME, time);
    }

    public int getTipState() {
        return getInt(KEY_TIP_STATE, 0);
    }

    public void setTipState(int state) {
        putInt(KEY_TIP_STATE, state);
    }

    public int getPopupState() {
        return getInt(KEY_POPUP_STATE, 0);
    }

    public void setPopupState(int state) {
        putInt(KEY_POPUP_STATE, state);
    }

    public boolean isAppClosed() {
        return d(KEY_APP_CLOSED, false);
    }

    public boolean isLockScreenEnabled() {
        return d(KEY_LOCK_SCREEN, true);
    }
}
