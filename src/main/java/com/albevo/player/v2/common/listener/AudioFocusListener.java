/*
 * Implements the AudioManager focus-change callback with an empty body, so focus changes trigger
 * nothing.
 */
package com.albevo.player.v2.common.listener;

import android.media.AudioManager;

public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    @Override
    public void onAudioFocusChange(int focusChange) {
    }
}
