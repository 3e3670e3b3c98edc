/*
 * Callbacks through which a player reports duration, state codes, completion and playback
 * position.
 */
package com.albevo.player.v2.utils.publish;

public interface PlaybackInfoListener {
    void onDurationChanged(int duration);

    void onStateChanged(int state);

    void onPlaybackCompleted();

    void onProgressChanged(int progress);
}
