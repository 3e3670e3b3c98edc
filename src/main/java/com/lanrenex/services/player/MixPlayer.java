package com.lanrenex.services.player;

import android.os.Bundle;
import android.view.Surface;

import java.io.IOException;

/**
 * A player engine that MixPlayerBinder drives: the TT engine (MixTTPlayer) or the ijk fallback
 * (FallbackPlayer). Events go to the MixPlayerListener.
 */
public interface MixPlayer {

    void setAudioSessionIds(int[] audioSessionIds);

    void setHeader(String header, String headerValue, int flag);

    void play(String url, Bundle options) throws IOException;

    void playVideo(String url, Surface surface, Bundle options) throws IOException;

    void playWithParams(String url, int seekMs, String audiosize, String audioID, float speed) throws IOException;

    void playVideoWithParams(String url, int seekMs, String audiosize, String audioID, Surface surface, float speed) throws IOException;

    boolean isPrepared();

    long getCurrentPosition();

    String getDataSource();

    long getDuration();

    int getVideoHeight();

    int getVideoWidth();

    String getPlayerName();

    void setListener(MixPlayerListener listener);

    boolean isLooping();

    boolean isPlaying();

    void pause() throws IllegalStateException;

    void release();

    void seekTo(long ms) throws IllegalStateException;

    void setLooping(boolean loop);

    void setSpeed(float speed);

    void setSurface(Surface surface);

    void setVolume(float left, float right);

    void start() throws IllegalStateException;

    void stop() throws IllegalStateException;

    /**
     * True while the first play after a start position is still seeking there.
     */
    default boolean isFirstSeekPlay() {
        return false;
    }

    interface MixPlayerListener {
        void onLoop(MixPlayer mixPlayer);

        void onError(MixPlayer mixPlayer, int what, int extra, String message);

        void onPrepare(MixPlayer mixPlayer);

        void onCompletion(MixPlayer mixPlayer);

        void onVideoStatusException(MixPlayer mixPlayer);

        void onPrepared(MixPlayer mixPlayer);

        void onRenderStart(MixPlayer mixPlayer);

        void onNeedDownloadSo(MixPlayer mixPlayer);
    }
}
