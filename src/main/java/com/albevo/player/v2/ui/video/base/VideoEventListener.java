/*
 * Callbacks for video events, tracking events, and playback start and stop.
 */
package com.albevo.player.v2.ui.video.base;

public interface VideoEventListener {

    void onVideoEvent(String event);

    void onVideoTrack(String event);

    void onVideoStart();

    void onVideoStop();
}
