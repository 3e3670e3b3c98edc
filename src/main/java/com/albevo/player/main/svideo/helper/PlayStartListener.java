package com.albevo.player.main.svideo.helper;

/**
 * Told by a SvideoPlayer when playback of the prepared video starts, or when it fails.
 */
public interface PlayStartListener {

    void onStart();

    void onError();
}
