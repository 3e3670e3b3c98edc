package com.albevo.player.v2.utils.publish;

import android.view.SurfaceHolder;

/**
 * Controls of the simple media player used on the publish pages.
 */
public interface PlayerControl {

    void loadUrl(String url);

    void play();

    void startPlayback(boolean loop);

    void notifyPrepared();

    void loadUrlWithDisplay(SurfaceHolder holder, String url);

    boolean isPlaying();

    void pause();

    void release();

    void reset();

    void seekTo(int time);
}
