package com.lanrenex.services.player;

import android.os.Bundle;
import android.view.Surface;

import java.io.IOException;

/**
 * Common contract for player backends; playback events are delivered to the Listener passed to
 * setListener.
 */
public interface PlayerApi {

    /**
     * @return The position of the currently loaded item.
     */
    long getCurrentPosition();

    /**
     * @return The duration of the currently loaded item.
     */
    long getDuration();

    int getVideoWidth();

    int getVideoHeight();

    void setAudioSessionIds(int[] audioSessionIds);

     String getDataSource();

     void setHeader(String header, String headerValue, int flag);

    /**
     * Loads and plays an audio source; playVideo does the same for video rendered onto the given
     * surface.
     */
    void play(String dataSource, Bundle bundle) throws IOException;

    void playVideo(String dataSource, Surface surface, Bundle bundle) throws IOException;

    /**
     * Starts an audio source at the given position instead of the beginning; playVideoAt is the
     * video counterpart with a surface.
     */
    void playAudioAt(String dataSource, int position, String tag, String subTag, float speed) throws IOException;

    void playVideoAt(String dataSource, int position, String tag, String subTag, Surface surface, float speed) throws IOException;

    /**
     * Reports whether this backend can currently play.
     */
    boolean isAvailable();

    String getName();

    void setListener(Listener listener);

    void setSurface(Surface surface);

    /**
     * Begin playback of the currently loaded track.
     */
    void start() throws IllegalStateException;

    /**
     * Pause the currently loaded track.
     */
    void pause() throws IllegalStateException;

    /**
     * Stop the currently loaded track.
     */
    void stop() throws IllegalStateException;

    /**
     * Seek the currently loaded track to the given position.
     *
     * @param position A position, in millis.
     */

    void seekTo(long position) throws IllegalStateException;

    /**
     * Sets the volume of the player.
     */
    void setVolume(float volume, float volumeRight);

    void release();

    /**
     * Set the playback speed
     */
    void setSpeed(float speed);

    /**
     * Returns true if the current track is actively playing.
     *
     * @return Whether the current track is playing or not.
     */
    boolean isPlaying();

    /**
     * Set whether the currently loaded track will loop.
     *
     * @param looping Whether to loop the current track or not.
     */
    void setLooping(boolean looping);

    boolean isLooping();

    /**
     * Interface definition for a callback to be invoked when a Player event occurs.
     *
     */
    interface Listener {


        void onStart(PlayerApi playerApi);

        void onPause(PlayerApi playerApi);

        void onStop(PlayerApi playerApi);

        void onError(PlayerApi playerApi, int what, int extra, String msg);

        /**
         * Called when a track completes.
         *
         */
        void onComplete(PlayerApi playerApi);
        /**
         * Called when a track seek completes.
         *
         */
        void onSeekComplete(PlayerApi playerApi);

        /**
         * Called when a track loop completes.
         *
         */
        void onLoop(PlayerApi playerApi);

        /**
         * Called when video frames begin rendering.
         */
        void onVideoRendering(PlayerApi playerApi);
    }

}
