package com.albevo.player.v2.persistent.sp;

import com.lanrenex.toolkits.android.persistent.sp.AbsSpPersistent;

/**
 * Audio-effect state kept on the device: the stored audio-effect test value, which effect plugins
 * are downloaded, and the Bluetooth addresses already paired for the driving mode.
 */
public class AudioEffectSp extends AbsSpPersistent {

    private static final String SP_NAME = "audio_effect";
    private static final String KEY_VALUE = "audio_effect_value";
    private static final String KEY_DOWNLOADED_PREFIX = "downloaded_";
    private static final String KEY_BLUETOOTH_ADDRS = "bluetooth_addrs";

    @Override
    protected String getPreferencesName() {
        return SP_NAME;
    }

    /**
     * The stored test value; "" until one is stored.
     */
    public String getValue() {
        return getString(KEY_VALUE, "");
    }

    /**
     * Each effect name has its own entry.
     */
    public boolean isDownloaded(String effectName) {
        return d(KEY_DOWNLOADED_PREFIX + effectName, false);
    }

    /**
     * Comma-separated addresses, "" when none.
     */
    public String getBluetoothAddrs() {
        return getString(KEY_BLUETOOTH_ADDRS, "");
    }

    public void setBluetoothAddrs(String addrs) {
        putString(KEY_BLUETOOTH_ADDRS, addrs);
    }
}
